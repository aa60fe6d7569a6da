/*
 * Robolectric tests of app start: launch() builds SplashActivity, checks that it shows
 * SplashFragment, moves the main looper's clock on by SPLASH_DELAY and returns the intent the
 * splash started as it finished. Without a session that intent opens login. With a courier stored
 * by an earlier MainActivity, the splash restores the session fields that were cleared from
 * XBApplication, and the main screen it opens reflects them.
 */
package com.evnerel.deliveryman.ui;

import static com.evnerel.deliveryman.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.TestSupport;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.entity.CourierEntity;
import com.evnerel.deliveryman.storage.SnappyDbStore;
import com.evnerel.deliveryman.ui.fragment.SplashFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.CourierBackend;

/**
 * Start: the launcher shows the splash, then moves on to login or, with a stored session,
 * to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CourierBackend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashFragment);
        System.out.println("start: splash screen shown");
        // Moving the clock on by the splash delay runs the delayed hand-over without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("start: moved on to " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void withoutSessionOpensLogin() {
        // setUp signs no one in, so there is no session to restore.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** A courier stored by an earlier signed-in start (a new process keeps only it) brings back the whole session. */
    @Test
    public void withStoredCourierOpensMainWithItsSession() {
        TestSupport.signIn(backend);
        XBApplication app = XBApplication.getInstance();
        String token = app.getAccessToken();
        MainActivity earlier = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launch below is useful only once the earlier main screen has stored the courier
        // under cache_file_courier.
        waitFor(() -> SnappyDbStore.getObject(earlier, "cache_file_courier", CourierEntity.class) != null);
        // Clearing these fields copies a new process, in which only the stored courier is left.
        app.setAccessToken(null);
        app.setCellphone(null);
        app.setPickupPermission(false);
        app.setGroupLeader(false);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The same token shows that the session came from storage, not from a new sign-in.
        assertEquals(token, app.getAccessToken());
        assertTrue(app.isGroupLeader());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View pickUpTab = ((ViewGroup) main.orderFragment.getView().findViewById(R.id.tools)).getChildAt(0);
        // Pick-up permission was cleared above, so a visible pick-up tab shows that it was
        // restored too.
        assertEquals(View.VISIBLE, pickUpTab.getVisibility());
        main.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        // The My page shows the phone of the approved courier that signed in at the start.
        assertEquals(TestSupport.APPROVED_PHONE, ((TextView) main.pages[2].getView().findViewById(R.id.phone_number)).getText().toString());
    }
}
