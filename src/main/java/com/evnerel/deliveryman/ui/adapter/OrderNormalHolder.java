/*
 * Holds a normal order row's business name, address count and piece count views, plus the row view
 * itself.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class OrderNormalHolder {
    private TextView busName;//商家名称
    private TextView nums;
    private TextView part;//总件数
    private View rootView;

    public OrderNormalHolder(View rootView) {
        this.busName = (TextView) rootView.findViewById(R.id.bus_name);
        this.nums = (TextView) rootView.findViewById(R.id.nums);
        this.part = (TextView) rootView.findViewById(R.id.part);
        // The row is kept so the adapter can set its background and click listener without another
        // lookup.
        this.rootView = rootView;
    }

    public TextView getBusName() {
        return busName;
    }

    public TextView getNums() {
        return nums;
    }

    public TextView getPart() {
        return part;
    }

    public View getRootView() {
        return rootView;
    }
}
