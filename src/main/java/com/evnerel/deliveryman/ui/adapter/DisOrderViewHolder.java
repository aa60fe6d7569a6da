/*
 * Finds and keeps the seven views of a layout_dis_order_item row: five text fields, plus the call
 * icon and the handle label that DisOrderAdapter wires to click listeners. The lookups happen once
 * per inflated row; after that the adapter reaches the views only through the getters.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class DisOrderViewHolder {

    private TextView busName;

    private TextView nums;

    private TextView time;

    private TextView orderId;

    private ImageView call;

    private TextView totalMoney;

    private TextView handle;

    public DisOrderViewHolder(View view) {
        busName = (TextView) view.findViewById(R.id.bus_name);
        nums = (TextView) view.findViewById(R.id.nums);
        time = (TextView) view.findViewById(R.id.time);
        orderId = (TextView) view.findViewById(R.id.order_id);
        call = (ImageView) view.findViewById(R.id.call);
        // Looked up under the id total_momey, which the layout must define with that exact
        // spelling.
        totalMoney = (TextView) view.findViewById(R.id.total_momey);
        handle = (TextView) view.findViewById(R.id.handle);
    }

    public TextView getBusName(){

        return busName;

    }

    public TextView getNums(){

        return nums;

    }

    public TextView getTime(){

        return time;

    }

    public TextView getOrderId(){

        return orderId;

    }

    public ImageView getCall(){

        return call;

    }

    public TextView getTotalMoney(){

        return totalMoney;

    }

    public TextView getHandle(){

        return handle;

    }
}
