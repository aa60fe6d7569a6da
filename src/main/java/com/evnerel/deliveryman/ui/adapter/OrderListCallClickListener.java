/*
 * Dials the business phone of the order captured when its row was bound, using the adapter's
 * context through PhoneDialer.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.PhoneDialer;

class OrderListCallClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final DeliveryOrder order;

    OrderListCallClickListener(OrderListAdapter adapter, DeliveryOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the adapter at click time.
        PhoneDialer.dial(adapter.context, order.businessPhone);
    }
}
