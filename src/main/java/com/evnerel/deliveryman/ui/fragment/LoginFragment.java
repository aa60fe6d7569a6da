/*
 * Login screen with phone number and SMS code, hosted by LoginActivity. The shared
 * LoginClickListener sends taps to requestVerifyCode or login. Both check the inputs, show a
 * progress dialog and call the login API with VerifyCodeCallback or SignInCallback. LoginHandler
 * turns its messages into calls on the activity, and startCountdown runs VerifyCountDownTimer to
 * lock the code button. The click listener, handler and timer are created with the fragment, so
 * they exist before onViewCreated uses them.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.LoginApi;
import com.evnerel.deliveryman.api.LoginService;
import com.evnerel.deliveryman.ui.LoginActivity;

/**
 * 登陆fragment
 */
public class LoginFragment extends BaseFragment {

    static final String TAG = LoginFragment.class.getSimpleName();
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Package-private so that VerifyCountDownTimer can change its text and clickability.
     */
    TextView getCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private CheckBox agreementCheck;
    /**
     * Package-private so that LoginHandler can call it. Set only between onAttach and onDetach.
     */
    LoginActivity activity;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity hosts this fragment.
        this.activity = (LoginActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity is cleared in onDetach(). A handler message that arrives afterwards would throw
        // NullPointerException.
        this.activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getCodeButton = (TextView) view.findViewById(R.id.get_verify_code);
        getCodeButton.setOnClickListener(clickListener);
        phoneInput = (EditText) view.findViewById(R.id.phone_number);
        codeInput = (EditText) view.findViewById(R.id.verify_code);
        agreementCheck = (CheckBox) view.findViewById(R.id.trims);
        view.findViewById(R.id.login).setOnClickListener(clickListener);
        view.findViewById(R.id.play_code).setOnClickListener(clickListener);
    }

    /**
     * Created with the fragment and holding it, so it is ready when onViewCreated attaches it to
     * the views.
     */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the timer in onPause() stops onTick from touching getCodeButton after the view goes
        // away.
        countDownTimer.cancel();
    }

    /**
     * LoginHandler matches the literal values 291 and 292, so these constants and those cases have
     * to stay the same.
     */
    private static final int MSG_SMS_SENT = 291;
    private static final int MSG_LOGIN_OK = 292;

    Handler handler = new LoginHandler(this);

    /**
     * Runs for 60 seconds and ticks every 1000 ms; each tick shows the whole seconds left.
     */
    private CountDownTimer countDownTimer = new VerifyCountDownTimer(this, COUNTDOWN_SECONDS * 1000, 1000);

    public void startCountdown() {
        countDownTimer.start();
    }

    final void requestVerifyCode() {
        String tel = phoneInput.getText().toString();
        // Only an empty number is rejected; its format is not checked here.
        if (TextUtils.isEmpty(tel)) {
            postLongToast("手机号码不能为空");
        } else {
            showProgress("获取验证码...");
            loginApi().getValidateCode(tel, new VerifyCodeCallback(this));
        }
    }

    final void login() {
        String tel = phoneInput.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            postLongToast("手机号码不能为空");
        } else {
            String code = codeInput.getText().toString();
            // Checks go in order: phone number, code, then agreement. The first failing check
            // shows a toast and no request is sent.
            if (TextUtils.isEmpty(code)) {
                postLongToast("验证码不正确");
            } else if(!agreementCheck.isChecked()) {
                postShortToast("请同意协议");
            } else {
                showProgress("正在登录...");
                // The typed number also goes to SignInCallback, which keeps it with the request.
                loginApi().login(tel, code, new SignInCallback(this, tel));
            }
        }
    }

    private LoginService loginApi() {
        return LoginApi.getInstance();
    }
}
