package com.evnerel.deliveryman.ui;

import android.os.Bundle;
import android.os.Handler;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.entity.CourierEntity;
import com.evnerel.deliveryman.storage.SnappyDbStore;
import com.evnerel.deliveryman.ui.fragment.SplashFragment;

/**
 * 启动界面: shows the splash, then opens the main screen or the login screen
 */
public class SplashActivity extends BaseActivity {

    /**
     * How long the splash stays before SplashHandler's message 100 moves on.
     */
    static final long SPLASH_DELAY = 2000;

    /**
     * Created with the activity, so message 100 sent in onCreate is handled for this instance.
     */
    private Handler handler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_container);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SplashFragment.newInstance()).commit();
        // Posted after the fragment commit; the next screen opens only when message 100 is
        // handled, 2000 ms later.
        handler.sendEmptyMessageDelayed(100, SPLASH_DELAY);
    }

    /**
     * Opens the main screen when a courier stored by MainHandler (292) is found, the login screen
     * otherwise.
     */
    void navigateNext() {
        // Only a null result opens the login screen; any stored courier goes straight to the main
        // screen.
        CourierEntity courier = (CourierEntity) SnappyDbStore.getObject(this, "cache_file_courier", CourierEntity.class);
        if (courier != null) {
            // The same copy MainHandler makes, so the session is back before MainActivity starts.
            XBApplication application = XBApplication.getInstance();
            application.setUserId(courier.userId);
            application.setDistributionPermission(courier.distributionPermission);
            application.setAccessToken(courier.accessToken);
            application.setSortingPermission(courier.sortingPermission);
            application.setGroupLeader(courier.groupLeader);
            application.setPickupPermission(courier.pickupPermission);
            application.setCellphone(courier.cellphone);
            openActivity(MainActivity.class);
        } else {
            openActivity(LoginActivity.class);
        }
        // Finished on both paths so going back from the next screen does not return to the splash.
        finish();
    }
}
