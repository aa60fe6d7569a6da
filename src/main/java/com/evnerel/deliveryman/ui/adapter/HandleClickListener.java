package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.DeliveryOrder;

/**
 * On tap, passes the order, the adapter's status and the bound position to the callback, if
 * one is set.
 */
class HandleClickListener implements View.OnClickListener {
    final DisOrderAdapter adapter;
    final DeliveryOrder order;
    final int position;

    HandleClickListener(DisOrderAdapter adapter, DeliveryOrder deliveryOrder, int i) {
        this.adapter = adapter;
        this.order = deliveryOrder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onOrderAction(this.order, this.adapter.status,
                    this.position);
        }
    }
}
