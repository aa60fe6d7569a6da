package com.evnerel.deliveryman.ui.adapter;

import android.view.View;

/**
 * 订单点击事件
 */
class DisOrderClickListener implements View.OnClickListener{
    /**
     * Reports a click on a delivery row to the shared listener as a completion.
     */
    final OrderListDisAdapter adapter;
    final int position;

    DisOrderClickListener(OrderListDisAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until some adapter has set a listener.
        if (OrderListDisAdapter.clickListener != null) {
            OrderListDisAdapter.clickListener.onComplete(position);
        }
    }
}
