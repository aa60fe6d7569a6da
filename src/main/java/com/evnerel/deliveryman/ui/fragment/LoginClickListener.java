/*
 * Routes clicks on the login screen to LoginFragment by view id: the code button requests an SMS
 * code, and the login button starts sign-in. Other ids, including play_code, do nothing here.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.view.View;

import com.evnerel.deliveryman.R;

class LoginClickListener implements View.OnClickListener {

    final LoginFragment owner;

    LoginClickListener(LoginFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code:
                owner.requestVerifyCode();
                break;
            case R.id.login:
                owner.login();
                break;
        }
    }
}
