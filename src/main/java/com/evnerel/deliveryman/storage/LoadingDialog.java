package com.evnerel.deliveryman.storage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loading对话框
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * The dialog opened by the static show(Context, String); only touched on the main thread.
     */
    private static LoadingDialog current;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 显示Loading, replacing the one shown before.
     */
    public static void show(Context context, String message) {
        // Only a showing dialog needs dismiss; one already hidden is simply replaced.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // The context should be an Activity: a dialog shown from the application context has no
        // window token and fails to show.
        current = new LoadingDialog(context);
        current.setMessage(message);
        current.show();
    }

    /**
     * 隐藏Loading; may be called from any thread (OkHttp callbacks), the work runs on the main thread.
     */
    public static void dismissLoading() {
        // The posted run closes whichever dialog is current when it runs, including one shown
        // after this call was made.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    if (current.isShowing()) {
                        current.dismiss();
                    }
                    // Cleared so a second call does nothing and the Activity the dialog was built
                    // on is no longer held.
                    current = null;
                }
            }
        });
    }
}
