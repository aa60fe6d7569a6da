/*
 * Dialog callback bound to one order: confirming it asks OrderDetailFragment to pick that order
 * up, the direct-delivery choice of the dispatch dialog.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class DirectDeliveryCallback implements DialogCallback {

    final OrderDetailFragment owner;
    final DeliveryOrder order;

    DirectDeliveryCallback(OrderDetailFragment fragment, DeliveryOrder data) {
        owner = fragment;
        order = data;
    }

    @Override
    public void onConfirm() {
        owner.pickUpOrder(order);
    }

}
