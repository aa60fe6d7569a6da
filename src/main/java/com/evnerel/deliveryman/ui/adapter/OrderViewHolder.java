/*
 * Keeps the six text views of a layout_r_order_item row, found once by id when the row is
 * inflated. OrderAdapter stores it in the row's tag, writes five of the views on each bind and
 * attaches its click listener to the receGoods view.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class OrderViewHolder {

    private TextView orderId;

    private TextView callTime;

    private TextView receAdd;

    private TextView receNum;

    private TextView receMoney;

    private TextView receGoods;

    public OrderViewHolder(View view) {
        orderId = (TextView) view.findViewById(R.id.order_id);
        callTime = (TextView) view.findViewById(R.id.call_time);
        receAdd = (TextView) view.findViewById(R.id.rece_add);
        receNum = (TextView) view.findViewById(R.id.rece_num);
        receMoney = (TextView) view.findViewById(R.id.rece_money);
        // receGoods is held as a TextView, so the layout element with that id must be one or a
        // subclass.
        receGoods = (TextView) view.findViewById(R.id.rece_goods);
    }

    public TextView getOrderId() {
        return orderId;
    }

    public TextView getCallTime() {
        return callTime;
    }

    public TextView getReceAdd() {
        return receAdd;
    }

    public TextView getReceNum() {
        return receNum;
    }

    public TextView getReceMoney() {
        return receMoney;
    }

    public TextView getReceGoods() {
        return receGoods;
    }
}
