/*
 * Click handler for a row's action button. It hands the order and position captured at bind time,
 * plus the adapter's list status, to the adapter's callback.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

import com.evnerel.deliveryman.entity.DeliveryOrder;

class ActionClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final DeliveryOrder order;
    final int position;

    ActionClickListener(OrderListAdapter adapter, DeliveryOrder order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback and status are read from the adapter when the click happens, not when the
        // row was bound. With no callback set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onOrderAction(order, adapter.status, position);
        }
    }
}
