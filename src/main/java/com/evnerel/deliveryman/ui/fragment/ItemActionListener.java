/*
 * Routes an action chosen on an order row in OrderListFragment. Code 1 requests putInStorage, 2
 * opens NewSortActivity with the order as the data extra, 3 requests pick-up, and 4 shows a
 * confirm dialog. Any other code only records the order.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.content.Intent;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.NewSortActivity;
import com.evnerel.deliveryman.ui.adapter.OrderActionCallback;

class ItemActionListener implements OrderActionCallback {

    final OrderListFragment owner;

    ItemActionListener(OrderListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onOrderAction(DeliveryOrder data, int code, int position) {
        // Recorded first, because ReceiveConfirmCallback and the MSG_REMOVE_SELECTED step act on
        // selectedOrder rather than on this argument.
        owner.selectedOrder = data;

        switch (code) {
            case 1:
                owner.getOrderService().putInStorage(String.valueOf(data.orderNumber), owner.requestCallback);
                break;

            case 2:
                Intent sortIntent = new Intent(owner.getActivity(), NewSortActivity.class);
                sortIntent.putExtra("data", data);
                owner.getActivity().startActivity(sortIntent);
                break;

            case 3:
                owner.getOrderService().pickUpOrder(String.valueOf(data.orderNumber), owner.requestCallback);
                break;
            case 4:
                owner.showConfirmDialog();

        }
    }
}
