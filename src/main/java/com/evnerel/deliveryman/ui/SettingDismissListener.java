/*
 * Dialog callback for SettingActivity with an empty onConfirm, so confirming through it triggers
 * nothing further.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class SettingDismissListener implements DialogCallback {
    final SettingActivity activity;

    SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
