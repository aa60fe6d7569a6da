/*
 * Keeps the four text views of a layout_extract_record row, found once by id at inflation, so
 * ExtractRecordAdapter can rebind a reused row by calling the getters instead of searching the
 * view tree.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;

public class ExtractRecordViewHolder {

    private TextView applyDate;

    private TextView extAmount;

    private TextView processDate;

    private TextView status;

    public ExtractRecordViewHolder(View view) {
        applyDate = (TextView) view.findViewById(R.id.apply_date);
        extAmount = (TextView) view.findViewById(R.id.ext_amount);
        processDate = (TextView) view.findViewById(R.id.process_date);
        status = (TextView) view.findViewById(R.id.status);
    }

    public TextView getApplyDate() {
        return applyDate;
    }

    public TextView getExtAmount() {
        return extAmount;
    }

    public TextView getProcessDate() {
        return processDate;
    }

    public TextView getStatus() {
        return status;
    }
}
