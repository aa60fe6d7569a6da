/*
 * Dialog callback whose confirmation calls updateOrderStatus on ROrderDetailActivity with status
 * "0", where the OK listener passes "1".
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class ROrderDetailCancelListener implements DialogCallback {
    final ROrderDetailActivity activity;

    ROrderDetailCancelListener(ROrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.updateOrderStatus("0");
    }
}
