/*
 * Caches the seven TextViews of one bill row so the adapter's binding reads fields instead of
 * searching the view tree on each bind.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class BillDetailHolder {
    private TextView busName;
    private TextView callTime;
    private TextView orderId;
    private TextView addressNum;
    private TextView part;
    private TextView collAmount;
    private TextView parinType;

    /**
     * Built once per inflated layout_bill_detail row; findViewById returns null for any id missing
     * from that layout, and the cast fails if a view is not a TextView.
     */
    public BillDetailHolder(View rootView) {
        this.busName = (TextView) rootView.findViewById(R.id.bus_name);
        this.callTime = (TextView) rootView.findViewById(R.id.call_time);
        this.orderId = (TextView) rootView.findViewById(R.id.order_id);
        this.addressNum = (TextView) rootView.findViewById(R.id.address_num);
        this.part = (TextView) rootView.findViewById(R.id.part);
        this.collAmount = (TextView) rootView.findViewById(R.id.coll_amount);
        this.parinType=(TextView)rootView.findViewById(R.id.parin_type);
    }

    /**
     * Getters hand back the same view objects for the row's whole life.
     */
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
