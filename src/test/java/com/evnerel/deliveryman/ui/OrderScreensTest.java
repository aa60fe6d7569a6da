package com.evnerel.deliveryman.ui;

import static com.evnerel.deliveryman.TestSupport.waitFor;
import static com.evnerel.deliveryman.ui.MainScreenTest.badge;
import static com.evnerel.deliveryman.ui.MainScreenTest.confirm;
import static com.evnerel.deliveryman.ui.MainScreenTest.launch;
import static com.evnerel.deliveryman.ui.MainScreenTest.list;
import static com.evnerel.deliveryman.ui.MainScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.TestSupport;
import com.evnerel.deliveryman.XBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.CourierBackend;

/** The order screens opened from the main lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    MainActivity main;
    CourierBackend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(backend);
        // The main screen is launched here, so its badges can be checked after a detail screen
        // finishes.
        main = launch();
    }

    /** Clicks a view of row 0 of the main tab and opens the screen it starts. */
    <T extends Activity> T open(int tab, int rows, int view, Class<T> screen) {
        // rows is awaited before any click so row 0 exists. A view of 0 means click the row
        // itself.
        ListView l = list(main, tab);
        waitFor(() -> l.getAdapter().getCount() == rows);
        View r = row(l, 0);
        (view == 0 ? r : r.findViewById(view)).performClick();
        // Robolectric only records the started intent, so the screen is built from it by hand.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String totals(Activity a) {
        return ((TextView) a.findViewById(R.id.totals)).getText().toString();
    }

    static ListView detailList(Activity a) {
        Fragment f = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container);
        return (ListView) f.getView().findViewById(R.id.listview);
    }

    /** A tab-0 row opens its pick-up with totals; an order sent to sorting leaves them;
     * confirming the rest goes back and the main counts refresh. */
    @Test
    public void pickUpDetail() {
        ROrderDetailActivity d = open(0, 3, 0, ROrderDetailActivity.class);
        // 5 orders, 10 pieces, 214.50. The order sent to sorting takes 3 orders, 6 pieces and
        // 128.50 with it, leaving 2, 4 and 86.00.
        waitFor(() -> totals(d).equals("共5单 10件 合计214.50元"));
        row(detailList(d), 0).findViewById(R.id.rece_goods).performClick();
        confirm(d.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager(), "OrderDetailFragment");
        waitFor(() -> totals(d).equals("共2单 4件 合计86.00元"));
        d.findViewById(R.id.submit).performClick();
        confirm(d.getSupportFragmentManager(), "ROrderDetailActivity");
        // One pick-up leaves tab 0 (3 to 2), and tab 1 now counts 4.
        waitFor(() -> d.isFinishing() && "2".equals(badge(main, 0)) && "4".equals(badge(main, 1)));
    }

    /** A pick-up whose list the server refuses (an expired session) shows the server's message. */
    @Test
    public void refusedPickUpDetailShowsTheMessage() {
        ListView l = list(main, 0);
        waitFor(() -> l.getAdapter().getCount() == 3);
        row(l, 0).performClick();
        // Expired after the click but before the detail is built, so only the detail's list
        // request is refused.
        XBApplication.getInstance().setAccessToken("expired");
        Robolectric.buildActivity(ROrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A pick-up list that lands after the screen was left throws nothing. */
    @Test
    public void pickUpListAfterLeavingCrashesNothing() {
        ListView l = list(main, 0);
        waitFor(() -> l.getAdapter().getCount() == 3);
        row(l, 0).performClick();
        // The backend answers only once the screen is gone.
        synchronized (backend) {
            // Create through destroy runs inside the lock, so the list reply lands after
            // onDestroy.
            Robolectric.buildActivity(ROrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
        }
        TestSupport.settle();
    }

    /** A tab-3 row opens the address's items with totals; removing one updates them;
     * completing goes back and the main counts refresh. */
    @Test
    public void distributionDetail() {
        DisOrderDetailActivity d = open(3, 2, 0, DisOrderDetailActivity.class);
        // Removing the first item takes 3 pieces and 60.00: 4 pieces and 85.50 become 1 and 25.50.
        waitFor(() -> totals(d).equals("共4件 合计85.50元"));
        ListView items = detailList(d);
        row(items, 0).findViewById(R.id.handle).performClick();
        waitFor(() -> totals(d).equals("共1件 合计25.50元") && items.getAdapter().getCount() == 1);
        d.findViewById(R.id.complete).performClick();
        confirm(d.getSupportFragmentManager(), "DisOrderDetailActivity");
        waitFor(() -> d.isFinishing() && "4".equals(badge(main, 4)));
    }

    /** A tab-2 row's sort action opens NewSort; rows are added and removed, an incomplete
     * row stops the submit with its message, a chosen and a typed address split the order. */
    @Test
    public void sortingSplitsTheOrder() {
        NewSortActivity s = open(2, 2, R.id.handle, NewSortActivity.class);
        // The three addresses must arrive first; fill() picks from the dialog grid they populate.
        waitFor(() -> s.addresses.size() == 3);
        ViewGroup rows = (ViewGroup) s.findViewById(R.id.sort_items);
        fill(s, rows.getChildAt(0), null, "4");
        // Row 0's operator adds a row and any other row's operator removes its own, so from one
        // row: 1 + 2 − 1 = 2.
        rows.getChildAt(0).findViewById(R.id.operator).performClick();
        rows.getChildAt(0).findViewById(R.id.operator).performClick();
        rows.getChildAt(2).findViewById(R.id.operator).performClick();
        assertEquals(2, rows.getChildCount());
        s.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        // The message counts rows from 1, so the unfilled second row is "第2项".
        assertEquals("第2项请填写地址和件数", ShadowToast.getTextOfLatestToast());
        fill(s, rows.getChildAt(1), "静安区新闸路1号", "3");
        s.findViewById(R.id.submit).performClick();
        // The order leaves tab 2 (2 to 1), and its two addresses add two groups to tab 3 (3 to 5).
        waitFor(() -> s.isFinishing() && "1".equals(badge(main, 2)) && "5".equals(badge(main, 3)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the first listed address, or types one, and sets amount and pieces of a sort row. */
    static void fill(NewSortActivity s, View row, String typed, String pieces) {
        row.findViewById(R.id.address).performClick();
        if (typed == null) {
            // Picks grid item 0, the first listed address.
            shadowOf((GridView) s.addressDialog.findViewById(R.id.grid)).performItemClick(0);
        } else {
            ((EditText) s.addressDialog.findViewById(R.id.address)).setText(typed);
            s.addressDialog.findViewById(R.id.submit).performClick();
        }
        ((EditText) row.findViewById(R.id.money)).setText("10");
        ((EditText) row.findViewById(R.id.num)).setText(pieces);
    }
}
