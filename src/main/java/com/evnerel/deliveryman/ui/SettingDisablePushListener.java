/*
 * Dialog callback that calls setPushEnabled with false on the SettingActivity it holds when the
 * dialog is confirmed.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class SettingDisablePushListener implements DialogCallback {
    final SettingActivity activity;

    SettingDisablePushListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.setPushEnabled(false);
    }
}
