/*
 * Dials the order's business phone through PhoneDialer when the call icon is tapped, using the
 * adapter's context. Unlike the other listeners here, it needs no callback and has no null check.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.PhoneDialer;

class CallClickListener implements View.OnClickListener {
    final DisOrderAdapter adapter;
    final DeliveryOrder order;

    CallClickListener(DisOrderAdapter adapter, DeliveryOrder deliveryOrder) {
        this.adapter = adapter;
        this.order = deliveryOrder;
    }

    @Override
    public void onClick(View view) {
        PhoneDialer.dial(this.adapter.context, this.order.businessPhone);
    }
}
