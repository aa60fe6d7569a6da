/*
 * Dialog callback for SettingActivity whose onConfirm is empty, so confirmation has no effect.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class SettingNoOpListener implements DialogCallback {
    final SettingActivity activity;

    SettingNoOpListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
