/*
 * Caches the views of one layout_bill row: five text fields, the clickable content area and the
 * hand-in label, each found once by id. BillAdapter keeps an instance in the row's tag and, on
 * each bind, sets text on the fields, click listeners on the content area and hand-in label, and
 * the hand-in label's visibility.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class BillViewHolder {

    private TextView billDate;

    private TextView sortNum;

    private TextView disNum;

    private TextView inAmount;

    private TextView collAmount;

    private RelativeLayout layoutContent;

    private TextView handIn;

    public BillViewHolder(View view) {
        billDate = (TextView) view.findViewById(R.id.bill_date);
        sortNum = (TextView) view.findViewById(R.id.sort_num);
        disNum = (TextView) view.findViewById(R.id.dis_num);
        inAmount = (TextView) view.findViewById(R.id.in_amount);
        collAmount = (TextView) view.findViewById(R.id.coll_amount);
        // Cast to RelativeLayout, so the layout_content element must be one or a subclass, or
        // construction throws ClassCastException.
        layoutContent = (RelativeLayout) view.findViewById(R.id.layout_content);
        handIn = (TextView) view.findViewById(R.id.hand_in);
    }

    public TextView getBillDate() {
        return billDate;
    }

    public TextView getSortNum() {
        return sortNum;
    }

    public TextView getDisNum() {
        return disNum;
    }

    public TextView getInAmount() {
        return inAmount;
    }

    public TextView getCollAmount() {
        return collAmount;
    }

    public TextView getHandIn() {
        return handIn;
    }

    public RelativeLayout getLayoutContent() {
        return layoutContent;
    }
}
