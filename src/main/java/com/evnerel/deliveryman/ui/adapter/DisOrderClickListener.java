package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

/**
 * 订单点击事件
 */
class DisOrderClickListener implements View.OnClickListener{
    /**
     * Reports a click on a delivery row to its adapter's listener as a completion.
     */
    final OrderListDisAdapter adapter;
    final int position;

    DisOrderClickListener(OrderListDisAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the adapter has no listener.
        if (adapter.clickListener != null) {
            adapter.clickListener.onComplete(position);
        }
    }
}
