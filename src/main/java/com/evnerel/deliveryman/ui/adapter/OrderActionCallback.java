/*
 * Receives an action on an order row, with the list's status and the row position.
 */
package com.evnerel.deliveryman.ui.adapter;

import com.evnerel.deliveryman.entity.DeliveryOrder;

public interface OrderActionCallback {
    public void onOrderAction(DeliveryOrder order, int status, int position);
}
