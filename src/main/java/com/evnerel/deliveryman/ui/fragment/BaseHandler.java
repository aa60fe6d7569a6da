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
                // postShortToast and postLongToast set msg.obj from their argument; a null one,
                // such as a failure's missing message, shows the default error.
                owner.showShortToast(msg.obj == null ? BaseFragment.DEFAULT_ERROR_MESSAGE : msg.obj.toString());
                break;
            case BaseFragment.MSG_SHOW_LONG_TOAST:
                owner.showLongToast(msg.obj == null ? BaseFragment.DEFAULT_ERROR_MESSAGE : msg.obj.toString());
                break;
        }
    }
}
