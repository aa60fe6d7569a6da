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
                // A null toast text, such as a failure's missing message, shows the default error.
                activity.showShortToast(msg.obj == null ? BaseActivity.defaultErrorMessage : msg.obj.toString());
                break;
            // 长时间Toast
            case 37:
                activity.showLongToast(msg.obj == null ? BaseActivity.defaultErrorMessage : msg.obj.toString());
                break;
        }
    }
}
