package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class MainStringListener implements DialogCallback {
    final MainActivity activity;
    final String value;

    MainStringListener(MainActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onConfirm() {
        // The value fixed at construction is applied on confirm.
        activity.applyStringSetting(value);
    }
}
