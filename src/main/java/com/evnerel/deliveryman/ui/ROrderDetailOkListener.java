/*
 * Dialog callback whose confirmation calls updateOrderStatus on ROrderDetailActivity with status
 * "1", the counterpart of the cancel listener's "0".
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class ROrderDetailOkListener implements DialogCallback {
    final ROrderDetailActivity activity;

    ROrderDetailOkListener(ROrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.updateOrderStatus("1");
    }
}
