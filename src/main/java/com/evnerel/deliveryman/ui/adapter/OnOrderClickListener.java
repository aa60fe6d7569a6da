/*
 * Receives the DeliveryOrder of a tapped OrderAdapter row label.
 */
package com.evnerel.deliveryman.ui.adapter;

import com.evnerel.deliveryman.entity.DeliveryOrder;

public interface OnOrderClickListener {
	public void onOrderClick(DeliveryOrder order);
}
