/*
 * Dialog callback for SettingActivity whose confirmation runs no action; it only holds the
 * activity reference.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class SettingCancelListener implements DialogCallback {
    final SettingActivity activity;

    SettingCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
