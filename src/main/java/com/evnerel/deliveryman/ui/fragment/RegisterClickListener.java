/*
 * Turns a click on the submit button into a registration attempt on the owning RegisterFragment.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.view.View;

import com.evnerel.deliveryman.R;

class RegisterClickListener implements View.OnClickListener {

    final RegisterFragment owner;

    RegisterClickListener(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.submit:
                owner.submitRegistration();
                break;
        }
    }

}
