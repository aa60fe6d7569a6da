/*
 * Holds the seven text views of one layout_bill_detail row, found once by id when the row is
 * inflated, so BillOrderAdapter can rebind a recycled row through the getters alone. An id missing
 * from the layout leaves its field null, and the adapter's setText call on it would then throw.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class BillDetailViewHolder {

    private TextView busName;

    private TextView callTime;

    private TextView orderId;

    private TextView addressNum;

    private TextView part;

    private TextView collAmount;

    private TextView parinType;

    /**
     * These ids must match the layout that BillOrderAdapter inflates.
     */
    public BillDetailViewHolder(View view) {
        busName = (TextView) view.findViewById(R.id.bus_name);
        callTime = (TextView) view.findViewById(R.id.call_time);
        orderId = (TextView) view.findViewById(R.id.order_id);
        addressNum = (TextView) view.findViewById(R.id.address_num);
        part = (TextView) view.findViewById(R.id.part);
        collAmount = (TextView) view.findViewById(R.id.coll_amount);
        parinType = (TextView) view.findViewById(R.id.parin_type);
    }

    public TextView getBusName() {
        return busName;
    }

    public TextView getCallTime() {
        return callTime;
    }

    public TextView getOrderId() {
        return orderId;
    }

    public TextView getAddressNum() {
        return addressNum;
    }

    public TextView getPart() {
        return part;
    }

    public TextView getCollAmount() {
        return collAmount;
    }

    public TextView getParinType() {
        return parinType;
    }
}
