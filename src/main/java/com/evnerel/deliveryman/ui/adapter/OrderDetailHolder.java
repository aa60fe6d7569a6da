/*
 * Holds the views of an order detail row: seven text fields and two buttons, found once so binding
 * code can reach them directly.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

/**
 * 订单item holder
 */
public class OrderDetailHolder {
    private TextView busName;//商家名称
    private TextView time;//下单时间
    private TextView orderId;//订单编号
    private Button callButton;//电话
    private TextView addressNum;//地址个数
    private TextView nums;
    private TextView totalMoney;//代收款
    private TextView receAddress;
    private Button handleButton;

    /**
     * Each lookup expects the id in the inflated layout: a missing id leaves the field null, and a
     * view of the wrong class makes the cast throw ClassCastException; the call and handle ids
     * must be Buttons.
     */
    public OrderDetailHolder(View rootView) {
        this.busName = (TextView) rootView.findViewById(R.id.bus_name);
        this.nums = (TextView) rootView.findViewById(R.id.nums);
        this.time = (TextView) rootView.findViewById(R.id.time);
        this.orderId = (TextView) rootView.findViewById(R.id.order_id);
        this.callButton = (Button) rootView.findViewById(R.id.call);
        this.addressNum = (TextView) rootView.findViewById(R.id.address_num);
        this.totalMoney = (TextView) rootView.findViewById(R.id.total_momey);
        this.receAddress = (TextView) rootView.findViewById(R.id.rece_address);
        this.handleButton = (Button) rootView.findViewById(R.id.handle);
    }

    /**
     * The getters return the fields as stored, so callers change the row's live views.
     */
    public TextView getBusName() {
        return busName;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getOrderId() {
        return orderId;
    }

    public Button getCallButton() {
        return callButton;
    }

    public TextView getAddressNum() {
        return addressNum;
    }

    public TextView getNums() {
        return nums;
    }

    public TextView getTotalMoney() {
        return totalMoney;
    }

    public TextView getReceAddress() {
        return receAddress;
    }

    public Button getHandleButton() {
        return handleButton;
    }
}
