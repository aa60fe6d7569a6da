package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {

    final RegisterFragment owner;

    RegisterHandler(RegisterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case RegisterFragment.MSG_REGISTER_SUCCESS:
                // msg.obj must not be null; RegisterCallback always sets it to the fragment's
                // cellphone.
                String cellphone = msg.obj.toString();
                // A message that arrives after onDetach has cleared the activity has no screen to
                // move on.
                if (owner.activity != null) {
                    owner.activity.onRegisterSuccess(cellphone);
                }
                break;
        }
    }
}
