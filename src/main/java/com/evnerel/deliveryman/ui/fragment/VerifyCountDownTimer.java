/*
 * Locks the get-code button while the countdown runs and shows the seconds left on each tick. When
 * it finishes it makes the button clickable again and restores its original text.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.CountDownTimer;

import com.evnerel.deliveryman.R;

class VerifyCountDownTimer extends CountDownTimer {

    final LoginFragment owner;

    VerifyCountDownTimer(LoginFragment ownerFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = ownerFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Setting the button unclickable on every tick keeps it locked for the whole countdown.
        owner.getCodeButton.setClickable(false);
        // Integer division drops the fraction, so 59,400 ms left shows as 59 seconds.
        owner.getCodeButton.setText(String.format("%s秒后重试", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        owner.getCodeButton.setClickable(true);
        // Needs the fragment to be attached, because the text comes from its resources.
        owner.getCodeButton.setText(owner.getResources().getString(R.string.text_get_validate));
    }
}
