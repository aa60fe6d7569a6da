/*
 * Dialog callback bound to one order: confirming it asks OrderDetailFragment to send that order to
 * sorting, the positive choice of the dispatch dialog.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class DispatchOptionCallback implements DialogCallback {

    final OrderDetailFragment owner;
    final DeliveryOrder order;

    DispatchOptionCallback(OrderDetailFragment fragment, DeliveryOrder data) {
        owner = fragment;
        order = data;
    }

    @Override
    public void onConfirm() {
        owner.sendToSorting(order);
    }
}
