/*
 * Row click listener for OrderDetailFragment: a tapped order opens the dispatch dialog for that
 * order, which leads on to sorting or direct delivery.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.adapter.OnOrderClickListener;

class OrderDetailItemListener implements OnOrderClickListener {

    final OrderDetailFragment owner;

    OrderDetailItemListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onOrderClick(DeliveryOrder data) {
        owner.showDispatchDialog(data);
    }
}
