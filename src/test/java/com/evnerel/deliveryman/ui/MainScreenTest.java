package com.evnerel.deliveryman.ui;

import static com.evnerel.deliveryman.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.TestSupport;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.entity.CourierEntity;
import com.evnerel.deliveryman.entity.InviteStatistics;
import com.evnerel.deliveryman.storage.LocationHelper;
import com.evnerel.deliveryman.storage.SnappyDbStore;
import com.baidu.location.BDLocation;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import backend.CourierBackend;

/** The main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each test signs in before it launches any screen, so every screen starts with a session and
     * loads the seeded data the assertions count on.
     */
    CourierBackend backend;
    XBApplication app;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(backend);
        app = XBApplication.getInstance();
    }

    /**
     * setup() takes the activity through create, start and resume. Server replies land later, so
     * callers wait for them with waitFor.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The count on an order tab's badge, "" when hidden. */
    static String badge(MainActivity a, int i) {
        // Child i of the badge row belongs to order tab i. A hidden badge reads as "" so its old
        // text is never mistaken for a current count.
        View b = ((ViewGroup) a.orderFragment.getView().findViewById(R.id.layout_under_line_num)).getChildAt(i);
        return b.findViewById(R.id.num).getVisibility() == View.VISIBLE ? text(b, R.id.num) : "";
    }

    static Fragment page(MainActivity a, int i) {
        // This is the tag FragmentPagerAdapter gives each page: "android:switcher:" + pager id +
        // ":" + position. It finds only pages already created, and null otherwise.
        return a.orderFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_content + ":" + i);
    }

    static ListView list(MainActivity a, int i) {
        ((ViewGroup) a.orderFragment.getView().findViewById(R.id.tools)).getChildAt(i).performClick();
        // Idling lets the pager switch and create the page before page(a, i) reads it; without it
        // the page can still be null.
        ShadowLooper.idleMainLooper();
        return (ListView) page(a, i).getView().findViewById(R.id.listview);
    }

    static View row(ListView l, int i) {
        // A null convertView builds a new row each call, so clicks act on the adapter's current
        // item at i.
        return l.getAdapter().getView(i, null, l);
    }

    static void confirm(FragmentManager fm, String tag) {
        // The dialog's show transaction is still pending until the looper idles; before that,
        // findFragmentByTag returns null.
        ShadowLooper.idleMainLooper();
        ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().findViewById(R.id.positive).performClick();
    }

    /** Runs one api call as test setup and waits for its reply. */
    static void call(Consumer<Callback> api) {
        // Only onResponse sets done, so a failed setup call makes waitFor never see it, and the
        // test cannot go on against an unchanged server.
        AtomicBoolean done = new AtomicBoolean();
        api.accept(new Callback() {
            public void onFailure(Request r, IOException e) {
            }

            public void onResponse(Response r) throws IOException {
                // Reading the body to the end makes the reply complete before done is set.
                r.body().string();
                done.set(true);
            }
        });
        waitFor(done::get);
    }

    /** Courier record, counts and config on start; update dialog; tabs and swipes in step. */
    @Test
    public void mainScreenStartsAndKeepsTabsInStep() {
        // The server reports version 2, newer than the installed one, so the update dialog must
        // appear.
        backend.setAppVersionCode(2);
        // Cleared first, so waiting on isGroupLeader() proves the courier record from the server
        // set it.
        app.setGroupLeader(false);
        MainActivity a = launch();
        // The badge, the leader flag and the dialog come from separate replies in any order, so
        // all three are awaited together.
        waitFor(() -> "4".equals(badge(a, 0)) && app.isGroupLeader() && a.getSupportFragmentManager().findFragmentByTag("MainActivity") != null);
        assertEquals("订单(13)", a.tabButtons[1].getText().toString());
        assertEquals("3", badge(a, 3));
        assertEquals(1, ((CourierEntity) SnappyDbStore.getObject(a, "cache_file_courier", CourierEntity.class)).userId);
        assertEquals(2, SnappyDbStore.getObject(a, "app_version_code", Integer.class));
        // The dialog's positive button starts the download as an ACTION_VIEW intent.
        confirm(a.getSupportFragmentManager(), "MainActivity");
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

        // Both directions are checked: a swipe to page 2 checks tab_my, and a click on tab_invite
        // moves the pager back to 0.
        a.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) a.findViewById(R.id.tab_my)).isChecked());
        a.findViewById(R.id.tab_invite).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    /** Once the main screen starts LocationHelper, fixes from the set coordinates reach its receiver. */
    @Test
    public void mainScreenStartsLocationFixes() {
        // The location layer reads these properties. The finally block clears them so later tests
        // in the same JVM do not get this position.
        System.setProperty("location.latitude", "31.23");
        System.setProperty("location.longitude", "121.47");
        try {
            BDLocation[] fix = new BDLocation[1];
            // The receiver is set before launch, so the first position is not missed.
            LocationHelper.getInstance().setListener(location -> fix[0] = location);
            launch();
            waitFor(() -> fix[0] != null);
            assertEquals(31.23, fix[0].getLatitude(), 1e-9);
            assertEquals(121.47, fix[0].getLongitude(), 1e-9);
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
    }

    /** Without pick-up rights tab 0 is hidden and the first list is tab 1's; a
     * non-leader gets no address button; the same version shows no update dialog. */
    @Test
    public void permissionsShapeTheScreen() {
        // Rights are read when the screen is built, so they must be set before launch.
        app.setPickupPermission(false);
        MainActivity a = launch();
        // With child 0 hidden, pager page 0 holds tab 1's list. That is why page(a, 0) is read
        // directly rather than through list(), which would click the hidden tab.
        assertEquals(View.GONE, ((ViewGroup) a.orderFragment.getView().findViewById(R.id.tools)).getChildAt(0).getVisibility());
        ListView l = (ListView) page(a, 0).getView().findViewById(R.id.listview);
        // The saved version code is awaited too, so the missing dialog is asserted only after the
        // version reply has arrived.
        waitFor(() -> l.getAdapter().getCount() > 0 && SnappyDbStore.getObject(a, "app_version_code", Integer.class) != null);
        assertEquals("订单编号:XB2405190011", text(row(l, 0), R.id.order_id));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("MainActivity"));
        // Cleared before the my tab is first opened, so the page shows the non-leader layout.
        app.setGroupLeader(false);
        a.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.pages[2].getView().findViewById(R.id.address).getVisibility());
        // Without any order rights there is no tab and no list to load (the session is refused, so
        // no courier record brings the seeded rights back).
        TestSupport.settle();
        // The settle beforehand lets the first screen's replies finish, so none of them brings
        // rights back after they are cleared here.
        app.setAccessToken("expired");
        app.setSortingPermission(false);
        app.setDistributionPermission(false);
        MainActivity none = launch();
        // With no order rights the pager has zero pages.
        assertEquals(0, ((ViewPager) none.orderFragment.getView().findViewById(R.id.order_content)).getAdapter().getCount());
    }

    /** Replies that say Success but bring no Data, and replies that land after
     * the screen was left, change nothing and throw nothing. */
    @Test
    public void repliesWithoutDataOrAfterLeavingCrashNothing() {
        // Every reply in this block is a bare {"Success":true}, including the my page's loads
        // started by the click. The test passes if nothing is thrown.
        TestSupport.whileServerAnswers(200, "{\"Success\":true}", () -> {
            MainActivity a = launch();
            a.findViewById(R.id.tab_my).performClick();
        });
        // The backend answers only once the screen is gone.
        synchronized (backend) {
            // Create through destroy runs inside the lock, so every request this start makes is
            // answered after onDestroy.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Delivers those late replies; anything they throw fails the test.
        TestSupport.settle();
    }

    /** A tab loads its page, pull-to-refresh reloads it, page 1 is cached; when the server
     * then refuses, a new start shows the cached rows, the saved invite statistics and the server's message. */
    @Test
    public void orderListRefreshesAndFallsBackToCache() {
        MainActivity a = launch();
        ListView l = list(a, 0);
        waitFor(() -> l.getAdapter().getCount() == 3);
        assertEquals("鲜果多水果店", text(row(l, 0), R.id.bus_name));
        // The call is awaited, so the order has left tab 0 on the server before the refresh asks
        // again (3 rows to 2).
        call(cb -> OrderApi.getInstance().sendToSorting("XB2405200003", cb));
        ((SwipeRefreshLayout.OnRefreshListener) page(a, 0)).onRefresh();
        waitFor(() -> l.getAdapter().getCount() == 2);

        // 7 differs from the server's 2, so seeing 7 on the next start proves the saved copy is
        // shown.
        InviteStatistics saved = new InviteStatistics();
        saved.inviteCourierNumber = 7;
        saved.save(a);
        // The next start is refused with "请先登录", so what it shows can only come from the cache.
        app.setAccessToken("expired");
        MainActivity b = launch();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // 2 rows, not 3: the cache holds page 1 as the last refresh replaced it.
        assertEquals(2, list(b, 0).getAdapter().getCount());
        assertEquals("邀请配送员:7人", text(b.pages[0].getView(), R.id.invite_c_n));
    }

    /** With the backend stopped, a failed pull-to-refresh keeps the rows, and a new start
     * shows the first tab's cached rows after its early reload fails, with nothing thrown. */
    @Test
    public void listsKeepTheirRowsWhenTheServerIsUnreachable() {
        MainActivity a = launch();
        ListView l = list(a, 0);
        waitFor(() -> l.getAdapter().getCount() == 3);
        // Stopped only after page 1 is loaded and cached with 3 rows.
        CourierBackend.stop();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // Callback threads may throw outside the test thread. The default handler records such
        // errors so the final assertNull sees them, and it is restored in finally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
        try {
            ((SwipeRefreshLayout.OnRefreshListener) page(a, 0)).onRefresh();
            TestSupport.settle();
            assertEquals(3, l.getAdapter().getCount());
            MainActivity b = launch();
            TestSupport.settle();
            // The new start's early reload fails, and the cached 3 rows stay on screen.
            assertEquals(3, ((ListView) page(b, 0).getView().findViewById(R.id.listview)).getAdapter().getCount());
            assertNull(thrown.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** Scrolling near the end of a list loads the next page and appends it; while the backend is
     * down one scroll makes one failed load, and after a failed page or refresh each group comes once. */
    @Test
    public void scrollingLoadsTheNextPage() throws Exception {
        // With the two seeded groups, 43 groups: pages of 20, 20 and 3.
        JSONArray items = new JSONArray();
        for (int i = 0; i < 41; i++) {
            // Each item becomes one group on tab 3: 41 items plus the 2 seeded groups give 43.
            items.put(new JSONObject().put("SortingAddress", "路" + i).put("CollectionAmount", 1).put("GoodsNumber", 1));
        }
        call(cb -> OrderApi.getInstance().sortOrder("XB2405190021", items, cb));
        MainActivity a = launch();
        ListView l = list(a, 3);
        // Kept so the backend restarts at the address the app already uses.
        int port = URI.create(a.getString(R.string.api_base_url)).getPort();
        waitFor(() -> l.getAdapter().getCount() == 20);
        // Error logs of OrderListFragment count failed loads; lines starting "tabIndex:" are
        // excluded as not load failures.
        Supplier<Long> failures = () -> ShadowLog.getLogsForTag("OrderListFragment").stream()
                .filter(e -> e.type == Log.ERROR && !e.msg.startsWith("tabIndex:")).count();
        CourierBackend.stop();
        // A baseline is taken because earlier loads may already have logged errors.
        long before = failures.get();
        // Row 19 is the last of page 1, which asks for page 2.
        l.setSelection(19);
        TestSupport.settle();
        // A second settle gives a repeated load time to log, so exactly one failure per scroll is
        // proven.
        TestSupport.settle();
        assertEquals(before + 1, (long) failures.get());
        assertEquals(20, l.getAdapter().getCount());
        CourierBackend.start(port);
        // A different position than 19 makes the list report a scroll again; page 2 is retried and
        // 20 + 20 = 40.
        l.setSelection(18);
        waitFor(() -> l.getAdapter().getCount() == 40);
        TestSupport.settle();
        CourierBackend.stop();
        ((SwipeRefreshLayout.OnRefreshListener) page(a, 3)).onRefresh();
        TestSupport.settle();
        // The failed refresh keeps all 40 rows, not just page 1.
        assertEquals(40, l.getAdapter().getCount());
        CourierBackend.start(port);
        l.setSelection(39);
        waitFor(() -> l.getAdapter().getCount() > 40);
        TestSupport.settle();
        // 20 + 20 + 3 = 43. Settling first would let a duplicated or skipped page show up in the
        // count.
        assertEquals(43, l.getAdapter().getCount());
    }

    /** Calling the business, putting in storage and confirming arrival; rows leave, counts refresh, an emptied tab shows the no-data view. */
    @Test
    public void orderActionsMoveOrders() {
        MainActivity a = launch();
        ListView l = list(a, 1);
        waitFor(() -> l.getAdapter().getCount() == 2);
        row(l, 0).findViewById(R.id.call).performClick();
        // The call button opens the dialer and leaves the list alone.
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
        row(l, 0).findViewById(R.id.handle).performClick();
        // Handling moves the order to tab 2, whose badge becomes 3.
        waitFor(() -> l.getAdapter().getCount() == 1 && "3".equals(badge(a, 2)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        View noData = page(a, 1).getView().findViewById(R.id.no_data);
        // Hidden while a row remains; it shows only once the tab is emptied.
        assertEquals(View.GONE, noData.getVisibility());
        row(l, 0).findViewById(R.id.handle).performClick();
        waitFor(() -> l.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, noData.getVisibility());

        ListView received = list(a, 4);
        waitFor(() -> received.getAdapter().getCount() == 2);
        row(received, 0).findViewById(R.id.handle).performClick();
        // Confirming arrival on tab 4 takes the order out of the total, so the tab label drops
        // from 13 to 12.
        confirm(page(a, 4).getChildFragmentManager(), "OrderListFragment");
        waitFor(() -> received.getAdapter().getCount() == 1 && "订单(12)".equals(a.tabButtons[1].getText().toString()));
    }

    /** Fetched statistics are shown and saved; the courier and seller rows open their invite lists, each row labelled with its role. */
    @Test
    public void invitePageShowsStatisticsAndLists() {
        MainActivity a = launch();
        View invite = a.pages[0].getView();
        // The courier count is the sign that statistics arrived, so the saved copy can be checked
        // next.
        waitFor(() -> text(invite, R.id.invite_c_n).equals("邀请配送员:2人"));
        assertEquals("开通商家数:1家", text(invite, R.id.invite_s_n));
        assertEquals(2, InviteStatistics.load(a).inviteCourierNumber);
        // The courier entry is clicked on its layout, the seller entry on its button.
        int[] rows = {R.id.layout_invite_c, R.id.invite_s_b};
        String[] first = {"配送员 : 王强", "商家 : 鲜果多水果店"};
        for (int i = 0; i < 2; i++) {
            invite.findViewById(rows[i]).performClick();
            ShadowLooper.idleMainLooper();
            ListView l = (ListView) a.findViewById(R.id.container).findViewById(R.id.listview);
            waitFor(() -> l.getAdapter().getCount() == 2);
            assertTrue(text(row(l, 0), R.id.name).contains(first[i]));
            // A server error ends a refresh too.
            SwipeRefreshLayout spinner = (SwipeRefreshLayout) a.findViewById(R.id.container).findViewById(R.id.swipe_container);
            // The spinner is set by hand so the assertion proves the 500 reply turned it off.
            spinner.setRefreshing(true);
            Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.container);
            TestSupport.whileServerAnswers(500, "", ((SwipeRefreshLayout.OnRefreshListener) shown)::onRefresh);
            assertFalse(spinner.isRefreshing());
            a.onBackPressed();
            ShadowLooper.idleMainLooper();
            // Back hides the list container again, so the next entry opens into an empty
            // container.
            assertEquals(View.GONE, a.findViewById(R.id.container).getVisibility());
        }
    }

    /** The my page shows the summary report and wallet, and its buttons open their screens. */
    @Test
    public void myPageShowsReportAndOpensScreens() {
        MainActivity a = launch();
        a.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        View my = a.pages[2].getView();
        // Wallet and report come from separate replies, so both fields are awaited.
        waitFor(() -> text(my, R.id.account).equals("现金账户:356.8元") && text(my, R.id.y_part).equals("2份"));
        assertEquals("1份", text(my, R.id.t_part));
        // The address button is visible because the seeded courier is a group leader.
        int[] ids = {R.id.setting, R.id.account, R.id.performance, R.id.financial, R.id.address};
        Class[] screens = {SettingActivity.class, AccountActivity.class, PerformanceActivity.class, FinancialActivity.class, AddressActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(View.VISIBLE, my.findViewById(ids[i]).getVisibility());
            my.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
