package com.evnerel.deliveryman.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.TestSupport;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.ui.fragment.LoginFragment;
import com.evnerel.deliveryman.ui.fragment.RegisterFragment;
import com.evnerel.deliveryman.ui.fragment.VerifyingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.CourierBackend;

/**
 * Login: get a code, log in (approved, unknown, under review, wrong code), register and
 * the under-review screen, driven through LoginActivity's fragments against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String NEW_PHONE = "13900000009";
    /**
     * FIELDS and VALUES are parallel: VALUES[i] is typed into FIELDS[i], and the required-field
     * messages in unknownPhoneRegistersAndAwaitsReview follow the same order, so all three must
     * stay aligned.
     */
    private static final int[] FIELDS = {R.id.name, R.id.pid, R.id.address, R.id.invite_phone};
    private static final String[] VALUES = {"张三", "110101199001011234", "北京市东城区", TestSupport.APPROVED_PHONE};
    private CourierBackend backend;
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Clears the cached singletons and reseeds the backend, so every test starts from the same
        // data.
        backend = TestSupport.backend();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // setup() runs the activity through create, start and resume, after which the login screen
        // must be the first fragment.
        assertTrue(shown() instanceof LoginFragment);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private TextView view(int id) {
        return (TextView) shown().getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Resetting after the match keeps a later check of the same text from passing on this older
     * toast, as with the two "验证码不正确" checks below.
     */
    private void toast(final String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private void fillRegistration() {
        for (int i = 0; i < FIELDS.length; i++) {
            type(FIELDS[i], VALUES[i]);
        }
    }

    /** Asks for a code on the login screen and logs in with the one the phone received. */
    private void logIn(final String phone) {
        type(R.id.phone_number, phone);
        view(R.id.get_verify_code).performClick();
        // The code only exists once the backend has handled the asynchronous request, so the test
        // waits for it before typing it.
        TestSupport.waitFor(() -> backend.smsCode(phone) != null);
        type(R.id.verify_code, backend.smsCode(phone));
        ((CheckBox) view(R.id.trims)).setChecked(true);
        view(R.id.login).performClick();
    }

    /** An empty number is refused locally, a bad one by the server, a good one starts the countdown. */
    @Test
    public void getCodeSendsRequestAndCountsDown() {
        view(R.id.get_verify_code).performClick();
        toast("手机号码不能为空");
        type(R.id.phone_number, "12345");
        view(R.id.get_verify_code).performClick();
        toast("手机号码格式不正确");
        type(R.id.phone_number, TestSupport.APPROVED_PHONE);
        view(R.id.get_verify_code).performClick();
        TestSupport.waitFor(() -> backend.smsCode(TestSupport.APPROVED_PHONE) != null
                && view(R.id.get_verify_code).getText().toString().endsWith("秒后重试"));
        assertFalse(view(R.id.get_verify_code).isClickable());
    }

    /** The local checks (code, agreement), the server's wrong-code message, then an approved sign-in. */
    @Test
    public void approvedCourierSignsInToMain() {
        type(R.id.phone_number, TestSupport.APPROVED_PHONE);
        // The code is checked before the agreement: an empty code fails first, then a filled code
        // with the box unticked.
        view(R.id.login).performClick();
        toast("验证码不正确");
        type(R.id.verify_code, "000000");
        view(R.id.login).performClick();
        toast("请同意协议");
        ((CheckBox) view(R.id.trims)).setChecked(true);
        view(R.id.login).performClick();
        // "000000" passes the local check but the server refuses it with the same text, and no
        // screen is started.
        toast("验证码不正确");
        assertNull(shadowOf(activity).getNextStartedActivity());

        logIn(TestSupport.APPROVED_PHONE);
        // A successful sign-in finishes the login activity and starts MainActivity.
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        XBApplication app = XBApplication.getInstance();
        // These values come from the seeded login reply for the approved courier.
        assertEquals(32, app.getAccessToken().length());
        assertEquals(TestSupport.APPROVED_PHONE, app.getCellphone());
        assertEquals(1, app.getUserId());
        assertTrue(app.isSortingPermission() && app.isPickupPermission() && app.isDistributionPermission()
                && app.isGroupLeader());
    }

    /** A courier under review sees VerifyingFragment, whose call button dials. */
    @Test
    public void courierUnderReviewSeesVerifyingAndCalls() {
        logIn(TestSupport.REVIEW_PHONE);
        TestSupport.waitFor(() -> shown() instanceof VerifyingFragment);
        view(R.id.call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + TestSupport.REVIEW_PHONE, dial.getDataString());
    }

    /** An unknown phone registers; blank fields and a stale registration are refused. */
    @Test
    public void unknownPhoneRegistersAndAwaitsReview() {
        logIn(NEW_PHONE);
        TestSupport.waitFor(() -> shown() instanceof RegisterFragment);
        String[] messages = {"请输入姓名", "请输入身份证号", "请输入地址", "请输入邀请人手机号"};
        for (int i = 0; i < FIELDS.length; i++) {
            // Each submit reports the first blank field, then that field is filled, so four
            // submits walk the four messages in order.
            view(R.id.submit).performClick();
            toast(messages[i]);
            type(FIELDS[i], VALUES[i]);
        }
        // Reseeding drops the pending registration from the earlier login, so the next submit is
        // refused as stale.
        backend.reset();
        view(R.id.submit).performClick();
        toast("注册信息已失效,请重新登录");

        // The activity field is replaced so shown() and view() read the new screen; controller
        // still holds the first one.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(NEW_PHONE);
        TestSupport.waitFor(() -> shown() instanceof RegisterFragment);
        fillRegistration();
        view(R.id.submit).performClick();
        TestSupport.waitFor(() -> shown() instanceof VerifyingFragment);
        // VerifyingFragment receives the registered phone as its "param_cellphone" argument.
        assertEquals(NEW_PHONE, shown().getArguments().getString("param_cellphone"));
    }

    /** A registration that lands after the screen was left throws nothing. */
    @Test
    public void registrationAfterLeavingCrashesNothing() {
        logIn(NEW_PHONE);
        TestSupport.waitFor(() -> shown() instanceof RegisterFragment);
        fillRegistration();
        // The backend answers only once the screen is gone.
        synchronized (backend) {
            // Submit and teardown both run inside the block, so the reply can only be handled
            // after destroy.
            view(R.id.submit).performClick();
            controller.pause().stop().destroy();
        }
        // The test passes when the pending call finishes and its callbacks run on the destroyed
        // screen without throwing.
        TestSupport.settle();
    }
}
