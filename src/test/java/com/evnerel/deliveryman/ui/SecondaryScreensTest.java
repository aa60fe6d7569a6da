/*
 * Robolectric tests of the signed-in courier's secondary screens, each run against the in-memory
 * CourierBackend after TestSupport signs a courier in. Each test opens an activity through setup,
 * clicks its views, and then checks the fragment swapped into R.id.container, list counts, toasts,
 * started intents or the last request captured by StandInWXAPI. Most clicks post work to the main
 * looper, so the click helper runs that looper before anything is asserted, and server replies are
 * awaited with waitFor. Several tests chain steps on the same backend state, for example a
 * withdrawal that lowers the balance the next step is checked against.
 */
package com.evnerel.deliveryman.ui;

import static com.evnerel.deliveryman.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.TestSupport;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.entity.BillEntity;
import com.evnerel.deliveryman.entity.BillItem;
import com.evnerel.deliveryman.entity.BusinessStatistics;
import com.evnerel.deliveryman.entity.MessageEntity;
import com.evnerel.deliveryman.entity.OrderEntity;
import com.evnerel.deliveryman.model.account.AddressCache;
import com.evnerel.deliveryman.storage.SnappyDbStore;
import com.evnerel.deliveryman.ui.fragment.AccountFragment;
import com.evnerel.deliveryman.ui.fragment.BillFragment;
import com.evnerel.deliveryman.ui.fragment.FeedbackFragment;
import com.evnerel.deliveryman.ui.fragment.DistributionReportFragment;
import com.evnerel.deliveryman.ui.fragment.PagedListFragment;
import com.evnerel.deliveryman.ui.fragment.WithdrawFragment;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.CourierBackend;

/**
 * Account, financial, performance, address, settings, web and message screens of the signed-in
 * courier, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest {
    /**
     * Kept so a test can sign in again, raise the app version code, or lock the instance so its
     * synchronized handle method cannot answer for a while.
     */
    private CourierBackend backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.signIn(backend);
    }

    /**
     * Runs the activity through Robolectric's setup, which creates, starts and resumes it, and
     * returns the running instance.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, such as fragment transactions or
        // handlers a click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        // The click alone is not enough, because listeners that post to the main looper have no
        // effect until idle() runs it.
        a.findViewById(id).performClick();
        idle();
    }

    private static Fragment top(FragmentActivity a) {
        // The fragment currently shown in the container; tests compare its type to see which
        // screen a click swapped in.
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.listview);
    }

    private static int count(ListView l) {
        // Gives -1 while the list has no adapter, so a wait for a count cannot be met by a list
        // that has not loaded yet.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void clickDialog(FragmentManager fm, String tag, int button) {
        ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().findViewById(button).performClick();
        idle();
    }

    /** Pull-to-refresh of a list fragment; waits until its reply has stopped the spinner. */
    private static void refresh(Fragment f) {
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) f.getView().findViewById(R.id.swipe_container);
        // The spinner is set to refreshing first; otherwise the wait below would pass at once,
        // before any reply had arrived.
        spinner.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        // onRefresh is called directly, so no swipe gesture is needed, and the fragment's reply
        // handler is what turns the spinner off.
        waitFor(() -> !spinner.isRefreshing());
    }

    private static void submitWithdraw(AccountActivity a, String amount) {
        ((EditText) a.findViewById(R.id.ext_amount)).setText(amount);
        click(a, R.id.submit);
    }

    private static AccountActivity openAccount(String amount) {
        // The activity starts loading the wallet as soon as it is built, so its total has to be
        // awaited before a test can use it.
        AccountActivity a = open(AccountActivity.class);
        TextView total = (TextView) a.findViewById(R.id.total_amount);
        // The expected text comes from the caller because earlier steps change it: after 331.1 is
        // withdrawn from 356.80 the screen reads 25.70.
        waitFor(() -> total.getText().toString().contains(amount));
        return a;
    }

    /** Wallet amount (291), amount checks, WeChat auth request, openid to withdrawal and back, records, the whole balance. */
    @Test
    public void accountWithdrawsThroughWeixinAuthorization() {
        AccountActivity a = openAccount("356.80");
        click(a, R.id.apply_extract);
        // The apply button swaps in the withdraw form without leaving AccountActivity.
        assertTrue(top(a) instanceof WithdrawFragment);
        // Remembered so the test can show that none of the rejected amounts below sent a WeChat
        // request.
        BaseReq before = StandInWXAPI.getLastRequest();
        // Each entry pairs an input with the message the app shows for it; 356.9 is rejected
        // because it is above the 356.80 balance.
        for (String[] check : new String[][]{{"", "请输入您要提现的金额"}, {"0", "请正确填写提现金额"}, {".", "请正确填写提现金额"}, {"356.9", "请正确填写提现金额"}}) {
            // The last three inputs share one message, so the previous toast is cleared; otherwise
            // the wait could match the earlier toast.
            ShadowToast.reset();
            submitWithdraw(a, check[0]);
            waitFor(() -> check[1].equals(toast()));
        }
        // The same request object proves the app sent no WeChat authorization for any rejected
        // amount.
        assertSame(before, StandInWXAPI.getLastRequest());
        submitWithdraw(a, "331.1");
        // A valid amount leads to a SendAuth request whose state is the activity's constant, which
        // lets the reply be matched to the withdrawal.
        assertEquals(AccountActivity.WX_AUTH_STATE, ((SendAuth.Req) StandInWXAPI.getLastRequest()).state);
        // Stands in for WeChat's callback. CourierBackend turns the code into an openid, then
        // withdraws 331.1 from the 356.80 available, which leaves 25.70.
        a.onWeixinAuth("auth-code-1");
        waitFor(() -> "申请成功".equals(toast()) && top(a) instanceof AccountFragment);
        click(a, R.id.extract_record);
        assertTrue(top(a) instanceof PagedListFragment);
        ListView records = list(top(a));
        // Two seeded records plus the new one make three, and withdrawRows puts each record at
        // index 0, so the newest comes first.
        waitFor(() -> count(records) == 3);
        assertEquals(331.1f, ((BillItem) records.getAdapter().getItem(0)).extAmount, 0.01f);

        // The whole balance left, 25.70, is accepted.
        AccountActivity b = openAccount("25.70");
        // Opens the form on a second screen, whose wallet now shows only the 25.70 left.
        click(b, R.id.apply_extract);
        BaseReq last = StandInWXAPI.getLastRequest();
        // The exact balance passes here, and it passes on the server too, since withdraw only
        // refuses amounts above the available amount plus 0.001.
        submitWithdraw(b, "25.7");
        // A new request object shows the app asked WeChat again instead of refusing the amount
        // itself.
        assertNotSame(last, StandInWXAPI.getLastRequest());
        // The first screen's 申请成功 toast is still the latest one, so it is cleared before waiting
        // for this one.
        ShadowToast.reset();
        b.onWeixinAuth("auth-code-2");
        waitFor(() -> "申请成功".equals(toast()));
    }

    /** A refused WeChat code only closes the loading; a withdrawal the server refuses shows its message. */
    @Test
    public void withdrawalRefusalsStayOnTheForm() {
        // Both steps start from the full 356.80.
        AccountActivity a = openAccount("356.80");
        click(a, R.id.apply_extract);
        submitWithdraw(a, "300");
        ShadowToast.reset();
        // An empty code makes CourierBackend answer the openid request with HTTP 400 and no
        // openid, so no withdrawal is sent.
        a.onWeixinAuth("");
        // Taken right after the empty code, while the loading dialog for that attempt is the
        // latest dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // The toast was cleared just before, so null shows the failed authorization displayed no
        // message.
        assertNull(toast());
        a.onWeixinAuth("auth-code-1");
        waitFor(() -> "申请成功".equals(toast()) && top(a) instanceof AccountFragment);
        // The cached wallet still says 356.80, the server now has 56.80.
        click(a, R.id.apply_extract);
        // The app checks 100 against its cached 356.80 and lets it through; the server holds 56.80
        // and refuses.
        submitWithdraw(a, "100");
        a.onWeixinAuth("auth-code-2");
        waitFor(() -> "可用余额不足".equals(toast()));
        // On a refusal the form stays open with the amount the courier entered.
        assertTrue(top(a) instanceof WithdrawFragment);
    }

    /** Bill list (page 1 replaces on refresh), a row opens its orders, paying hands PayReq over and the bill stays due. */
    @Test
    public void financialBillsOpenAndPayStaysUnpaid() {
        FinancialActivity a = open(FinancialActivity.class);
        ListView bills = list(top(a));
        // The signed-in courier has two bills on the server.
        waitFor(() -> count(bills) == 2);
        refresh(top(a));
        // The refresh reloads page 1 and replaces the rows, so the count stays at 2 instead of
        // growing to 4.
        assertEquals(2, count(bills));
        // Row 0 is built straight from the adapter, so its click listener can be fired without
        // relying on the list's laid-out children.
        bills.getAdapter().getView(0, null, bills).findViewById(R.id.layout_content).performClick();
        idle();
        assertTrue(top(a) instanceof BillFragment);
        // The bill fragment has its own list, loaded from Wallet/BillDetails for the clicked bill.
        ListView orders = list(top(a));
        waitFor(() -> count(orders) == 4);
        assertEquals("XB2405130101", ((OrderEntity) orders.getAdapter().getItem(0)).orderNumber);
        // Going back brings the bill list fragment back, so its list view is looked up again.
        a.onBackPressed();
        idle();
        ListView again = list(top(a));
        View hand = again.getAdapter().getView(0, null, again).findViewById(R.id.hand_in);
        // CourierBackend sends Paid as the opposite of settled, so an unsettled bill arrives with
        // Paid true and shows the hand-in button.
        assertEquals(View.VISIBLE, hand.getVisibility());
        hand.performClick();
        // CourierBackend adds the bill id to the end of the prepay id, so the suffix ties the
        // PayReq to the bill the clicked row stands for.
        waitFor(() -> StandInWXAPI.getLastRequest() instanceof PayReq && ((PayReq) StandInWXAPI.getLastRequest()).prepayId.endsWith("11"));
        assertEquals("wx_courier_app", ((PayReq) StandInWXAPI.getLastRequest()).appId);
        refresh(top(a));
        // weixinPay never settles a bill, so after the refresh the same row still reads as due.
        assertTrue(((BillEntity) again.getAdapter().getItem(0)).paid);
    }

    /** An unknown bill shows the refusal the server gives under "Msg". */
    @Test
    public void unknownBillShowsServerMessage() {
        FinancialActivity a = open(FinancialActivity.class);
        // No bill has this id, so CourierBackend answers with billFail, which carries the text
        // under Msg instead of Message.
        a.showBillDetail("99");
        waitFor(() -> "账单不存在".equals(toast()));
        // The refusal leaves the bill screen's list with an adapter but no rows.
        assertEquals(0, count(list(top(a))));
        // A refusal that lands after the screen was left shows nothing and throws nothing.
        ActivityController<FinancialActivity> left = Robolectric.buildActivity(FinancialActivity.class).setup();
        // Lets the new screen's own first loads finish, so the only request still pending below is
        // the one sent while the lock is held.
        TestSupport.settle();
        // The backend answers only once the screen is gone.
        synchronized (backend) {
            left.get().showBillDetail("99");
            left.pause().stop().destroy();
        }
        // The toast from the first half is cleared, so null below can only mean that the late
        // reply showed nothing.
        ShadowToast.reset();
        TestSupport.settle();
        assertNull(toast());
    }

    /** A server error ends a list's load and keeps its rows; a refused first
     * page of a bill empties its rows on screen too. */
    @Test
    public void listsEndTheirLoadOnServerErrors() {
        FinancialActivity a = open(FinancialActivity.class);
        ListView bills = list(top(a));
        waitFor(() -> count(bills) == 2);
        // Lets the first load finish, so the forced answers below reach only the refresh they
        // wrap.
        TestSupport.settle();
        // A 500 with an empty body must end the refresh; refresh() returns only once the spinner
        // has stopped.
        TestSupport.whileServerAnswers(500, "", () -> refresh(top(a)));
        assertEquals(2, count(bills));
        bills.getAdapter().getView(0, null, bills).findViewById(R.id.layout_content).performClick();
        idle();
        ListView orders = list(top(a));
        waitFor(() -> count(orders) == 4);
        TestSupport.settle();
        TestSupport.whileServerAnswers(500, "", () -> refresh(top(a)));
        assertEquals(4, count(orders));
        TestSupport.whileServerAnswers(200, "{\"Success\":false,\"Msg\":\"账单不存在\"}", () -> refresh(top(a)));
        // A reply with Success false and Msg, the shape of billFail, clears the bill's rows.
        // getCount is read from the list itself here, not through count().
        assertEquals(0, orders.getCount());

        AccountActivity b = openAccount("356.80");
        click(b, R.id.extract_record);
        ListView records = list(top(b));
        // Only the two seeded records exist, because this test sends no withdrawal.
        waitFor(() -> count(records) == 2);
        TestSupport.settle();
        TestSupport.whileServerAnswers(500, "", () -> refresh(top(b)));
        assertEquals(2, count(records));
    }

    /** A page of withdrawal records that fails is asked for again by the next scroll. */
    @Test
    public void recordsAskAgainForAFailedPage() {
        // With the two seeded records, 21: pages of 20 and 1.
        for (int i = 0; i < 19; i++) {
            // Each call withdraws 1, so the balance drops from 356.80 to 337.80 and the records
            // rise from 2 to 21.
            MainScreenTest.call(cb -> WalletApi.getInstance().applyWithdraw("openid-1", 1f, cb));
        }
        AccountActivity a = openAccount("337.80");
        click(a, R.id.extract_record);
        ListView records = list(top(a));
        // The first page holds 20 records, so row 21 has to come from a second page.
        waitFor(() -> count(records) == 20);
        // Read from the app's base URL so the backend can be started again on the port the app
        // calls.
        int port = URI.create(a.getString(R.string.api_base_url)).getPort();
        // Stopping the server makes the next page request fail; start keeps the same instance, so
        // the data and session survive.
        CourierBackend.stop();
        // Scrolling to the last loaded row asks for page 2 while the server is down.
        records.setSelection(19);
        TestSupport.settle();
        CourierBackend.start(port);
        // A second scroll has to ask for page 2 again; reaching 21 rows shows the failed page was
        // not skipped.
        records.setSelection(18);
        waitFor(() -> count(records) == 21);
    }

    /** Replies that say Success but bring no Data leave the wallet as it
     * was and start no payment, with nothing thrown. */
    @Test
    public void successRepliesWithoutDataChangeNothing() {
        FinancialActivity a = open(FinancialActivity.class);
        ListView bills = list(top(a));
        waitFor(() -> count(bills) == 2);
        BaseReq before = StandInWXAPI.getLastRequest();
        // Every request inside this block gets Success with no Data, including the wallet load and
        // the bill payment.
        TestSupport.whileServerAnswers(200, "{\"Success\":true}", () -> {
            // Opening the account screen makes it load the wallet, and that reply has no Data.
            open(AccountActivity.class);
            bills.getAdapter().getView(0, null, bills).findViewById(R.id.hand_in).performClick();
        });
        // No PayReq reached WeChat, so the payment reply without Data started nothing.
        assertSame(before, StandInWXAPI.getLastRequest());
    }

    /** Statistics shown and cached under courier_bis_ + id; detail opens the distribution report. */
    @Test
    public void performanceShowsCachesAndOpensReport() {
        PerformanceActivity a = open(PerformanceActivity.class);
        TextView done = (TextView) a.findViewById(R.id.com_num);
        // CompleteNumber counts the courier's orders in the DONE stage; the screen shows that
        // count followed by 份.
        waitFor(() -> "3 份".equals(done.getText().toString()));
        // The statistics are saved under courier_bis_ followed by the user id, which is 1 for this
        // courier.
        assertEquals(3, BusinessStatistics.load(a, "courier_bis_1").completeNumber);
        click(a, R.id.view_detail);
        assertTrue(top(a) instanceof DistributionReportFragment);
        ListView report = list(top(a));
        // The distribution report lists the courier's DONE and SORTED orders, newest first.
        waitFor(() -> count(report) == 4);
    }

    /** The courier's cached statistics show at once and stay when the server refuses. */
    @Test
    public void performanceShowsCacheWhenServerRefuses() {
        BusinessStatistics cached = new BusinessStatistics();
        cached.completeNumber = 7;
        // The statistics are saved before the screen opens, so the screen has a cached value to
        // show.
        cached.save(XBApplication.getInstance(), "courier_bis_1");
        // With no token, CourierBackend answers 请先登录 to every call that needs a courier.
        XBApplication.getInstance().setAccessToken(null);
        PerformanceActivity a = open(PerformanceActivity.class);
        // The cached 7 is already shown right after setup, before any reply has arrived.
        assertEquals("7 份", ((TextView) a.findViewById(R.id.com_num)).getText().toString());
        waitFor(() -> "请先登录".equals(toast()));
        // The refused load leaves the cached value as it was.
        assertEquals("7 份", ((TextView) a.findViewById(R.id.com_num)).getText().toString());
    }

    /** Addresses listed; AddressDialog adds one with the server's id; the row's action sheet deletes one. */
    @Test
    public void addressAddAndDelete() {
        AddressEntity cached = new AddressEntity();
        cached.address = "徐汇区漕溪北路1号";
        AddressCache.addAddress(XBApplication.getInstance(), cached);
        // One address is in the local cache before the screen opens.
        assertEquals(1, AddressCache.load(XBApplication.getInstance()).addresses.size());
        AddressActivity a = open(AddressActivity.class);
        ListView l = list(a.addressFragment);
        // The list ends up with the server's three addresses, not the one cached.
        waitFor(() -> count(l) == 3);
        // Menu item 1 opens AddressDialog under the activity's TAG.
        assertTrue(shadowOf(a).clickMenuItem(1));
        idle();
        Dialog add = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(AddressActivity.TAG)).getDialog();
        ((EditText) add.findViewById(R.id.address)).setText("黄浦区中山东一路1号");
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> count(l) == 4);
        AddressEntity added = (AddressEntity) l.getAdapter().getItem(3);
        assertEquals("黄浦区中山东一路1号", added.address);
        // addAddress hands out nextAddressId, one above the highest seeded id, so the new address
        // gets 4.
        assertEquals(4, added.addressId);
        l.getAdapter().getView(0, null, l).findViewById(R.id.delete).performClick();
        idle();
        // The delete button opens a confirmation dialog in the address fragment's child manager;
        // positive sends the delete.
        clickDialog(a.addressFragment.getChildFragmentManager(), "ItemListFragment", R.id.positive);
        waitFor(() -> count(l) == 3);
        // The first row left has id 2, so row 0 was the one removed.
        assertEquals(2, ((AddressEntity) l.getAdapter().getItem(0)).addressId);
    }

    /** Push switch (off is confirmed first) saves and flips, and shows the saved state when 设置 opens again; feedback (empty text refused); call; help; exit. */
    @Test
    public void settingsActions() {
        // The service number is read from local storage, which is what the call button dials
        // below.
        SnappyDbStore.putObject(XBApplication.getInstance(), "app_service_contact", "400-820-6688");
        SettingActivity a = open(SettingActivity.class);
        assertTrue(a.settingFragment.isMessageEnabled());
        // Turning push off first asks for confirmation, so nothing changes until the dialog is
        // answered.
        click(a, R.id.switch_message);
        assertTrue(a.settingFragment.isMessageEnabled());
        // The positive button sends PUT User/Settings, and CourierBackend stores PushMessage and
        // answers 设置成功.
        clickDialog(a.getSupportFragmentManager(), SettingActivity.TAG, R.id.positive);
        waitFor(() -> !a.settingFragment.isMessageEnabled() && "设置成功".equals(toast()));
        // A second screen reads the saved state: the switch is off and shows the setoffwork icon.
        SettingActivity again = open(SettingActivity.class);
        assertFalse(again.settingFragment.isMessageEnabled());
        ImageView shown = (ImageView) again.findViewById(R.id.switch_message);
        assertEquals(R.mipmap.setoffwork, shadowOf(shown.getDrawable()).getCreatedFromResId());
        // Turning push back on needs no confirmation.
        click(a, R.id.switch_message);
        waitFor(() -> a.settingFragment.isMessageEnabled());

        click(a, R.id.feedback);
        assertTrue(top(a) instanceof FeedbackFragment);
        click(a, R.id.submit);
        // The toast shows right away, with no wait, and its wording differs from the server's
        // 请输入反馈内容, so the app refused the empty text itself.
        assertEquals("建议内容不能为空", toast());
        ((EditText) a.findViewById(R.id.content)).setText("希望增加夜间模式");
        click(a, R.id.submit);
        waitFor(() -> "反馈成功".equals(toast()));
        a.onBackPressed();
        idle();

        click(a, R.id.call);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number stored at the start of the test.
        assertEquals("tel:400-820-6688", dial.getDataString());
        click(a, R.id.help);
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help screen opens WebViewActivity on the backend's help page.
        assertTrue(help.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/api/help"));
        click(a, R.id.exit);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Exit clears the access token, starts LoginActivity and finishes the settings screen.
        assertNull(XBApplication.getInstance().getAccessToken());
    }

    /** The update dialog appears only when the server's version code is newer; update opens the download. */
    @Test
    public void versionCheckOffersOnlyNewerVersion() {
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.check_version);
        // The first check stores the server's version code, 1, and shows no dialog, since that
        // version is not newer.
        waitFor(() -> Integer.valueOf(1).equals(SnappyDbStore.getObject(a, "app_version_code", Integer.class)));
        assertNull(a.getSupportFragmentManager().findFragmentByTag(SettingActivity.TAG));
        // Raising the backend's version code to 2 makes the next check find a newer version.
        backend.setAppVersionCode(2);
        click(a, R.id.check_version);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(SettingActivity.TAG) != null);
        clickDialog(a.getSupportFragmentManager(), SettingActivity.TAG, R.id.positive);
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the download URL from the app config with ACTION_VIEW.
        assertTrue(download.getDataString().endsWith("/download/courier.apk"));
    }

    /** Loads the help page, takes its served title (empty ignored), and dials the service number of its link through handleUrlParams. */
    @Test
    public void webViewLoadsTitlesAndHandsOverParams() {
        // The base URL ends in /api/, so this is the GET help route, which returns an HTML page
        // instead of JSON.
        String url = XBApplication.getInstance().getString(R.string.api_base_url) + "help";
        Intent intent = new Intent(XBApplication.getInstance(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) a.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page is fetched separately so the test can take the title and the link the WebView
        // would have seen.
        String page = TestSupport.get("help");
        Matcher title = Pattern.compile("<title>(.+)</title>").matcher(page);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(title.find() && link.find());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
        // A second, empty title must not replace the served one.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("帮助", a.getActionBar().getTitle().toString());
        // The help URL itself is left to the WebView and starts no activity.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The link resolves to help?tel= plus the service number; the client takes over that URL
        // and starts a dial with the number.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URI.create(url).resolve(link.group(1)).toString()));
        assertEquals("tel:400-820-6688", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** The main screen's 消息 item opens the messages; a refused load offers reload (MsgActivityDialogListener), which lists them. */
    @Test
    public void messagesListAndReloadAfterFailure() {
        MainActivity main = MainScreenTest.launch();
        // Menu item 1 of the main screen starts MsgActivity.
        assertTrue(shadowOf(main).clickMenuItem(1));
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The token is cleared before the messages screen is built, so its first load is refused
        // with 请先登录.
        XBApplication.getInstance().setAccessToken(null);
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class, opened).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(failed).getMessage().toString());
        ListView l = (ListView) a.findViewById(R.id.message_list);
        // The refused load leaves the list empty.
        assertEquals(0, count(l));
        // Signs in again before the reload, so the reload offered by the dialog succeeds.
        TestSupport.signIn(backend);
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(l) == 3);
        // The three messages are listed in their stored order.
        assertTrue(((MessageEntity) l.getAdapter().getItem(0)).content.startsWith("端午节"));
    }
}
