/*
 * Dialog callback that calls completeOrder on the DisOrderDetailActivity it holds when the dialog
 * is confirmed.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class DisOrderDetailListener implements DialogCallback {
    final DisOrderDetailActivity activity;

    DisOrderDetailListener(DisOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.completeOrder();
    }
}
