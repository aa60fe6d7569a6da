/*
 * Dialog button listener that reloads the message activity; every button, whatever its which
 * value, triggers the same reload.
 */
package com.evnerel.deliveryman.ui;

import android.content.DialogInterface;

class MsgActivityDialogListener implements DialogInterface.OnClickListener {

    final MsgActivity activity;

    MsgActivityDialogListener(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reload();
    }
}
