/*
 * Confirming the dialog sends a receive request for owner.selectedOrder as it stands at confirm
 * time, with the fragment's shared requestCallback handling the reply.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class ReceiveConfirmCallback implements DialogCallback {

    final OrderListFragment owner;

    ReceiveConfirmCallback(OrderListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onConfirm() {
        owner.getOrderService().receiveOrder(String.valueOf(owner.selectedOrder.orderNumber), owner.requestCallback);
    }

}
