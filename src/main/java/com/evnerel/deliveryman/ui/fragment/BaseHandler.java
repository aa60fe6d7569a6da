package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class BaseHandler extends Handler {

    final BaseFragment owner;

    BaseHandler(BaseFragment owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BaseFragment.MSG_SHOW_SHORT_TOAST:
                // msg.obj must not be null; postShortToast and postLongToast set it from their
                // argument.
                owner.showShortToast(msg.obj.toString());
                break;
            case BaseFragment.MSG_SHOW_LONG_TOAST:
                owner.showLongToast(msg.obj.toString());
                break;
        }
    }
}
