/*
 * Records the tapped order as the fragment's selectedItem and sends a pick-up request for its
 * order number, with the fragment's shared requestCallback handling the reply. The status and
 * position arguments are not used.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.adapter.OrderActionCallback;

class ItemSelectListener implements OrderActionCallback {
    final DisOrderItemsFragment fragment;

    ItemSelectListener(DisOrderItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderAction(DeliveryOrder order, int status, int position) {
        fragment.selectedItem = order;
        OrderApi.getInstance().pickUpOrder(String.valueOf(order.orderNumber), fragment.requestCallback);
    }
}
