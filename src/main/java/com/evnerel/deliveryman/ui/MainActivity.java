/*
 * Runs the courier's main screen: a ViewPager of the invite, order and my pages, whose current
 * page a page-change listener and a tab-check listener keep matched to three tab buttons. On
 * create it registers a receiver for two order actions, starts location tracking, and requests the
 * courier info, the order counts and the app config, each through a callback object holding this
 * activity. updateViews shows the counts held in orderQuantity on the order tab. A container above
 * the pager holds invite lists pushed on the back stack, and onDestroy undoes the receiver and the
 * location start.
 */
package com.evnerel.deliveryman.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.api.UserApi;
import com.evnerel.deliveryman.entity.CourierEntity;
import com.evnerel.deliveryman.model.account.OrderQuantityCache;
import com.evnerel.deliveryman.storage.AppVersionUtils;
import com.evnerel.deliveryman.storage.LocationHelper;
import com.evnerel.deliveryman.ui.dialog.SimpleDialog;
import com.evnerel.deliveryman.ui.fragment.InviteFragment;
import com.evnerel.deliveryman.ui.fragment.InviteListFragment;
import com.evnerel.deliveryman.ui.fragment.MainFragmentListener;
import com.evnerel.deliveryman.ui.fragment.MyFragment;
import com.evnerel.deliveryman.ui.fragment.OrderFragment;

/**
 * 主界面: invite, order and my pages in a pager, kept in step with the tab row.
 */
public class MainActivity extends BaseActivity implements MainFragmentListener {

    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Actions are matched by these exact strings in both the sender and the filter, so a change
     * must be made in both places.
     */
    private static final String ACTION_LOAD_ORDER_QUANTITY = "action.load.order.quantity";
    private static final String ACTION_NEW_ORDER = "action.new.order";
    private static final int MENU_MESSAGES = 1;

    Handler handler = new MainHandler(this);
    CourierEntity courier;
    OrderQuantityCache orderQuantity;
    OrderFragment orderFragment;
    /**
     * One button per page, in page order.
     */
    RadioButton[] tabButtons = new RadioButton[3];
    /**
     * Same order as tabButtons. Index 1 is the order page, which updateViews relies on.
     */
    Fragment[] pages;
    ViewPager viewPager;
    private View container;
    private BroadcastReceiver receiver;

    /**
     * Tells the main screen to reload the order counts and the shown order list; safe from any
     * thread.
     */
    public static void refreshMainOrders(Context context) {
        Intent intent = new Intent(ACTION_LOAD_ORDER_QUANTITY);
        // setPackage limits delivery to receivers in this app, and the receiver is registered as
        // not exported.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Pages and orderFragment are filled in before the pager adapter, which is given this
        // activity, is created.
        initPages();
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.tabs);
        for (int i = 0; i < tabButtons.length; i++) {
            // The first three children of the RadioGroup must be RadioButtons in page order; any
            // other view type here throws ClassCastException.
            tabButtons[i] = (RadioButton) tabGroup.getChildAt(i);
        }
        // This is the overlay for invite lists. It is shown in onInviteFragmentButtonClick and
        // hidden again in onBackPressed.
        container = findViewById(R.id.container);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOAD_ORDER_QUANTITY);
        filter.addAction(ACTION_NEW_ORDER);
        receiver = new OrderBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // Started here and stopped in onDestroy, so tracking lasts as long as the main screen.
        LocationHelper.getInstance().start();

        UserApi.getInstance().getCourierInfo(new MainDataCallback(this));
        refreshOrderCount();
        UserApi.getInstance().getAppConfig(new MainAppConfigCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // MENU_MESSAGES is the id that onOptionsItemSelected matches. SHOW_AS_ACTION_ALWAYS keeps
        // the item in the action bar rather than the overflow menu.
        menu.add(Menu.NONE, MENU_MESSAGES, Menu.NONE, "消息").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MESSAGES) {
            openActivity(MsgActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        LocationHelper.getInstance().stop();
        super.onDestroy();
    }

    /**
     * Builds the three pages once; later calls keep them.
     */
    void initPages() {
        if (pages == null) {
            orderFragment = OrderFragment.newInstance();
            pages = new Fragment[]{InviteFragment.newInstance(), orderFragment, MyFragment.newInstance()};
        }
    }

    void refreshOrderCount() {
        OrderApi.getInstance().getOrderQuantity(new MainOrderStatsCallback(this));
    }

    /**
     * Shows the total order count on the order tab.
     */
    void updateViews() {
        // orderQuantity must be set before this runs, or it throws. A total of 5 shows "订单(5)" on
        // tab 1, the order page.
        tabButtons[1].setText(String.format("订单(%d)", orderQuantity.getTotal()));
    }

    /**
     * Offers the download only when the server has a newer version than this one.
     */
    void showUpdateDialog(int versionCode, String downLoadUrl) {
        // With a server version of 12 and an installed version of 11 the dialog appears. With 11
        // or lower nothing is shown.
        if (versionCode > AppVersionUtils.getVersionCode(this)) {
            SimpleDialog dialog = SimpleDialog.createInstance();
            dialog.setMessage("发现新版本,是否更新?");
            // The listener holds the url, so a confirm opens exactly the address given here.
            dialog.setPositive("更新", new MainUpdateListener(this, downLoadUrl));
            dialog.setNegative("取消", new MainCancelListener(this));
            dialog.show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Opens the download address.
     */
    void openDownloadUrl(String url) {
        // If no installed app can view the url, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The courier and seller rows open their invite lists over the pager.
     */
    @Override
    public void onInviteFragmentButtonClick(View v) {
        int id = v.getId();
        // The seller button or its row gives TYPE_SELLER. Any other id gives TYPE_COURIER.
        int type = (id == R.id.invite_s_b || id == R.id.layout_invite_s)
                ? InviteListFragment.TYPE_SELLER : InviteListFragment.TYPE_COURIER;
        // The overlay is made visible before the list fragment is placed in it.
        container.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, InviteListFragment.newInstance(type))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onMyFragmentButtonClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.account:
                openActivity(AccountActivity.class);
                break;
            case R.id.performance:
                openActivity(PerformanceActivity.class);
                break;
            case R.id.financial:
                openActivity(FinancialActivity.class);
                break;
            case R.id.address:
                openActivity(AddressActivity.class);
                break;
        }
    }

    /**
     * The invite list container is hidden again once its fragment is popped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super pops one back stack entry or closes the screen. The overlay is hidden only when no
        // entry is left.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            container.setVisibility(View.GONE);
        }
    }
}
