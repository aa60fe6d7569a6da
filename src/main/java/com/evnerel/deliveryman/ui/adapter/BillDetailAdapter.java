/*
 * Shows billing rows of DeliveryOrder objects, each with business name, call time, order number,
 * address count, goods count, collected amount and operation type. Rows are recycled through a
 * BillDetailHolder stored in the view tag, and numeric parts are highlighted by passing their
 * character range to SpanStyles.redText.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.SpanStyles;

import java.util.ArrayList;

public class BillDetailAdapter extends BaseListAdapter {
    private ArrayList items;
    private Context context;

    public BillDetailAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the order's hashCode, so orders with equal hash codes share an id.
        return ((DeliveryOrder)items.get(position)).hashCode();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillDetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_bill_detail, parent, false);
            holder = new BillDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillDetailHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public void bindView(BillDetailHolder holder, int position) {
        DeliveryOrder item = (DeliveryOrder) items.get(position);
        holder.getBusName().setText(String.format("商家名称:%s", item.businessName));
        holder.getCallTime().setText(String.format("呼叫时间:%s", item.insertDate));
        holder.getOrderId().setText(String.format("订单编号:%s", item.orderNumber));
        String numtext = String.format("收货地:%d个", item.arriveNumber);
        // Digits start after the four-character prefix: arriveNumber 12 highlights positions 4 to
        // 6.
        holder.getAddressNum().setText(SpanStyles.redText(numtext, 4, 4 + String.valueOf(item.arriveNumber).length()));
        String partAlltext = String.format("数量:%d份", item.goodsNumber);
        // The goods prefix is three characters, so its range starts at 3.
        holder.getPart().setText(SpanStyles.redText(partAlltext, 3, 3 + String.valueOf(item.goodsNumber).length()));
        // Two decimals: 3.5 becomes 3.50, and the highlight then spans positions 4 to 8 in the
        // amount text.
        String amountStr = String.format("%.2f", item.collectionAmount);
        String amountText = String.format("代收款:%s元", amountStr);
        holder.getCollAmount().setText(SpanStyles.redText(amountText, 4, 4 + amountStr.length()));
        // parInType 2 selects the first label; any other value selects the second.
        String parInText = (item.parInType == 2 ? "分拣" : "配送");
        holder.getParinType().setText(String.format("操作业务:%s", parInText));

    }

}
