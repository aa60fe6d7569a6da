/*
 * Reports a click on a normal order row as onReject for that position.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

/**
 * holder点击事件
 */
class NormalOrderClickListener implements View.OnClickListener {

    final OrderListNormalAdapter adapter;
    final int position;

    NormalOrderClickListener(OrderListNormalAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the adapter class's static listener, so the most recently constructed adapter's
        // listener handles it.
        if (OrderListNormalAdapter.clickListener != null) {
            OrderListNormalAdapter.clickListener.onReject(position);
        }
    }
}
