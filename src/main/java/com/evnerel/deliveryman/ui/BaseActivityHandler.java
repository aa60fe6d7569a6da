package com.evnerel.deliveryman.ui;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cases must match MSG_SHOW_SHORT_TOAST (36) and MSG_SHOW_LONG_TOAST (37) in
        // BaseActivity.
        switch (msg.what) {
            // 短时间Toast
            case 36:
                // msg.obj must be non-null; a null toast text throws here.
                activity.showShortToast(msg.obj.toString());
                break;
            // 长时间Toast
            case 37:
                activity.showLongToast(msg.obj.toString());
                break;
        }
    }
}
