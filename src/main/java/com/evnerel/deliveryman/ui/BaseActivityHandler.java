/*
 * Turns BaseActivity's toast messages, codes 36 and 37, into short and long toasts on the
 * handler's thread, using obj as the text. Other message codes are ignored.
 */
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
        switch (msg.what) {
            // 短时间Toast
            case BaseActivity.MSG_SHOW_SHORT_TOAST:
                // A null toast text, such as a failure's missing message, shows the default error.
                activity.showShortToast(msg.obj == null ? BaseActivity.defaultErrorMessage : msg.obj.toString());
                break;
            // 长时间Toast
            case BaseActivity.MSG_SHOW_LONG_TOAST:
                // Uses the same null fallback as the short toast.
                activity.showLongToast(msg.obj == null ? BaseActivity.defaultErrorMessage : msg.obj.toString());
                break;
        }
    }
}
