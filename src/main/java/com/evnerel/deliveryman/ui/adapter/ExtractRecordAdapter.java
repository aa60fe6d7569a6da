/*
 * Lists BillItem records as layout_extract_record rows, reusing each row's ExtractRecordViewHolder
 * through its tag. A bind writes the apply date, the amount with a styled span, an optional
 * process date and a status label mapped from an integer code.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.BillItem;
import com.evnerel.deliveryman.storage.SpanStyles;

import java.util.ArrayList;

public class ExtractRecordAdapter extends BaseListAdapter {
    private Context context;
    private ArrayList records;

    public ExtractRecordAdapter(Context context, ArrayList list) {
        this.context = context;
        this.records = list;
    }

    public int getCount() {
        return this.records.size();
    }

    public Object getItem(int i) {
        return this.records.get(i);
    }

    public long getItemId(int i) {
        return ((BillItem) this.records.get(i)).hashCode();
    }

    public View getView(int position, View view, ViewGroup parent) {

        ExtractRecordViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_extract_record, parent,
                    false);
            holder = new ExtractRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ExtractRecordViewHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }

    public void bindView(ExtractRecordViewHolder holder, int position) {

        BillItem item = (BillItem) records.get(position);
        holder.getApplyDate().setText(String.format("申请时间:%s", item.applyDate));
        // %.1f keeps one decimal, e.g. 100 gives 提现金额:100.0元, 11 characters; the span runs from 5,
        // after the prefix, to the length minus 1, so it covers 100.0 and leaves out the trailing
        // 元.
        String money = String.format("提现金额:%.1f元", item.extAmount);
        holder.getExtAmount().setText(
                SpanStyles.blackText(money, 5, money.length() - 1));

        // Text is written only when a date exists; an empty date hides the view, so stale text
        // from a reused row stays hidden.
        if (!TextUtils.isEmpty(item.processDate)) {
            holder.getProcessDate().setText(String.format("处理时间:%s", item.processDate));
        }
        holder.getProcessDate().setVisibility(
                TextUtils.isEmpty(item.processDate) ? View.GONE : View.VISIBLE);

        // Codes 0 to 4 each map to a label; any other code leaves the status blank.
        String status = "";
        switch (item.status) {
            case 0:
                status = "申请中";
                break;
            case 1:
                status = "提现成功";
                break;
            case 2:
                status = "提现失败";
                break;
            case 3:
                status = "转账中";
                break;
            case 4:
                status = "用户撤销";
                break;
        }

        holder.getStatus().setText(status);
    }

}
