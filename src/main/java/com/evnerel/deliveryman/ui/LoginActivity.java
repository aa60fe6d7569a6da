package com.evnerel.deliveryman.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.ui.fragment.LoginFragment;
import com.evnerel.deliveryman.ui.fragment.RegisterFragment;
import com.evnerel.deliveryman.ui.fragment.VerifyingFragment;

/**
 * 登录界面: hosts login, registration and the under-review screen
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_container);
        // A recreated activity keeps the fragment the manager restored.
        if (bundle == null) {
            showFragment(LoginFragment.newInstance());
        }
    }

    /**
     * The courier is registered and awaiting review (State 3).
     */
    public void onVerifyCodeSent(String tel) {
        // Both this and onRegisterSuccess end on the review screen for the given phone.
        showFragment(VerifyingFragment.newInstance(tel));
    }

    /**
     * The phone is unknown (State 4); msg carries the token that registration sends.
     */
    public void onLoginSuccess(String tel, String msg) {
        showFragment(RegisterFragment.newInstance(tel, msg));
    }

    /**
     * The registration was accepted and now awaits review.
     */
    public void onRegisterSuccess(String cellphone) {
        showFragment(VerifyingFragment.newInstance(cellphone));
    }

    private void showFragment(Fragment fragment) {
        // No back stack: back from registration or review leaves the activity instead of returning
        // to login. commit() throws if it runs after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
