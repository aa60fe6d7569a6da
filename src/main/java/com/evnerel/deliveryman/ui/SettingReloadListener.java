/*
 * Dialog callback that calls reloadSettings on the SettingActivity it holds when the dialog is
 * confirmed.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class SettingReloadListener implements DialogCallback {
    final SettingActivity activity;

    SettingReloadListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.reloadSettings();
    }
}
