package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class SettingValueListener implements DialogCallback {
    final SettingActivity activity;
    final String value;

    SettingValueListener(SettingActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onConfirm() {
        // The value fixed at construction is applied when the dialog is confirmed.
        activity.applySettingValue(value);
    }
}
