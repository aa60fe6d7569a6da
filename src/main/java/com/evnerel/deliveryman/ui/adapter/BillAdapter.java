/*
 * Adapts a list of BillEntity records to layout_bill rows, reusing row views through a
 * BillViewHolder stored in each view's tag. Each bind writes the date and four labelled figures.
 * It then attaches fresh click listeners that carry the bill and this adapter, so a tap reaches
 * the OnBillActionListener given at construction. The listener field is package-private because
 * those listener classes read it when tapped.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.BillEntity;
import com.evnerel.deliveryman.storage.SpanStyles;

import java.util.ArrayList;

public class BillAdapter extends BaseListAdapter {
    /**
     * Null is allowed; the click listeners check it at tap time and then ignore the tap.
     */
    OnBillActionListener listener = null;
    private Context context;
    private ArrayList bills;

    public BillAdapter(Context context, ArrayList data, OnBillActionListener l) {
        this.context = context;
        this.bills = data;
        this.listener = l;
    }

    public Object getItem(int i) {
        return this.bills.get(i);
    }

    public int getCount() {
        return this.bills.size();
    }

    /**
     * Row ids come straight from billId, so two bills sharing an id also share a row id.
     */
    public long getItemId(int i) {
        return ((BillEntity) this.bills.get(i)).billId;
    }

    public View getView(int position, View view, ViewGroup parent) {

        BillViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_bill, parent, false);

            holder = new BillViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (BillViewHolder) view.getTag();
        }
        bindView(holder, position);

        return view;
    }

    public BillViewHolder newView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bill, viewGroup, false);

        return new BillViewHolder(view);
    }

    public void bindView(BillViewHolder holder, int position) {

        BillEntity bill = (BillEntity) bills.get(position);
        holder.getBillDate().setText(bill.billDate);
        // %.2f rounds to two places, e.g. 12.5 becomes 12.50; the span runs from 5, the length of
        // the 收入 : prefix, to 5 plus the amount's length, so it covers exactly the digits, 5 to 10
        // here.
        String incomeAmount = String.format("%.2f", bill.incomeAmount);
        holder.getInAmount().setText(SpanStyles.redText(String.format("收入 : %s元", incomeAmount), 5,
                5 + incomeAmount.length()));
        String sortNum = String.valueOf(bill.sortingNumber);
        holder.getSortNum().setText(
                SpanStyles.blackText(String.format("分拣 : %s份", sortNum), 5, 5 + sortNum.length()));
        String desNum = String.valueOf(bill.desNumber);
        holder.getDisNum().setText(
                SpanStyles.blackText(String.format("配送 : %s份", desNum), 5, 5 + desNum.length()));
        // Unlike income, this uses String.valueOf with no rounding, and the 代收款 : prefix is six
        // characters long, hence the offset of 6.
        String colAmount = String.valueOf(bill.collectionAmount);
        holder.getCollAmount().setText(
                SpanStyles.blackText(
                        String.format("代收款 : %s元 (%s)", colAmount,
                                bill.paid ? "未结算" : "已结算"), 6,
                        6 + colAmount.length()));

        // New listeners are made on every bind, so a recycled row never keeps the previous bill.
        holder.getLayoutContent().setOnClickListener(new BillSelectClickListener(this, bill));

        holder.getHandIn().setOnClickListener(new HandInClickListener(this, bill));
        holder.getHandIn().setVisibility(bill.paid ? View.VISIBLE : View.GONE);
    }

}
