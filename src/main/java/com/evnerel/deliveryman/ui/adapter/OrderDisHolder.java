/*
 * Public-field holder for a delivery row's address, count and amount views.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class OrderDisHolder {
    public TextView addressView;
    public TextView numberView;
    public TextView amountView;
    public View rootView;
    public OrderDisHolder(View rootView){
        this.addressView=(TextView)rootView.findViewById(R.id.address);
        this.numberView=(TextView)rootView.findViewById(R.id.number);
        this.amountView=(TextView)rootView.findViewById(R.id.amount);
        // The root view is kept for the row's background and click listener.
        this.rootView=rootView;

    }
}
