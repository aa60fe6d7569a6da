/*
 * Forwards a tap to the OrderAdapter's OnOrderClickListener with the order captured at bind time.
 * It reads the listener when tapped and ignores the tap if it is null.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.DeliveryOrder;

class OrderClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final DeliveryOrder order;

    OrderClickListener(OrderAdapter adapter, DeliveryOrder deliveryOrder) {
        this.adapter = adapter;
        this.order = deliveryOrder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onOrderClick(this.order);
        }
    }
}
