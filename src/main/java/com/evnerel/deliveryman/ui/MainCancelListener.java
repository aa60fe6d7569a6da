/*
 * Dialog callback that keeps a reference to the main activity; its confirm step runs no code.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class MainCancelListener implements DialogCallback {

    final MainActivity activity;

    MainCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
