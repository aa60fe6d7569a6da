/*
 * Dials the owning VerifyingFragment's cellphone number when its call button is pressed.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.view.View;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.storage.PhoneDialer;

class VerifyingClickListener implements View.OnClickListener {

    final VerifyingFragment fragment;

    VerifyingClickListener(VerifyingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call:
                // Uses the number from the fragment's arguments; it is null when the fragment had
                // no arguments.
                PhoneDialer.dial(fragment.getActivity(), fragment.cellphone);
                break;
        }
    }

}
