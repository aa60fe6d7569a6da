/*
 * Handler for SplashActivity that calls navigateNext when it receives message code 100 and ignores
 * every other code.
 */
package com.evnerel.deliveryman.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            activity.navigateNext();
        }
    }
}
