/*
 * Holds the apply date, name, pass date and status text views of a layout_invite_record row,
 * looked up once by id, so InviteRecordAdapter can rebind a reused row and toggle the pass date's
 * visibility.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class InviteRecordViewHolder {

    private TextView applyDate;

    private TextView name;

    private TextView passDate;

    private TextView status;

    public InviteRecordViewHolder(View view) {
        applyDate = (TextView) view.findViewById(R.id.apply_date);
        name = (TextView) view.findViewById(R.id.name);
        passDate = (TextView) view.findViewById(R.id.pass_date);
        status = (TextView) view.findViewById(R.id.status);
    }

    public TextView getApplyDate() {
        return applyDate;
    }

    public TextView getName() {
        return name;
    }

    public TextView getPassDate() {
        return passDate;
    }

    public TextView getStatus() {
        return status;
    }
}
