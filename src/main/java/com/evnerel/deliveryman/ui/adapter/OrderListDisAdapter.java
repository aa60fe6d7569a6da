/*
 * Lists DeliveryOrder rows for delivery, each showing address, total piece count and collected
 * amount with the numbers highlighted. Rows are recycled through an OrderDisHolder kept in the
 * view tag; a click on a row goes to the OrderActionListener as onComplete with its position.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.SpanStyles;

import java.util.List;

public class OrderListDisAdapter extends BaseListAdapter {
    private List<DeliveryOrder> items;
    private Context context;
    /**
     * The listener of this adapter's rows.
     */
    OrderActionListener clickListener = null;

    public OrderListDisAdapter(Context context, List<DeliveryOrder> items, OrderActionListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;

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
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDisHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_list_dis, parent, false);
            holder = new OrderDisHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderDisHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public void bindView(OrderDisHolder holder, int position) {
        // An empty list skips binding and leaves any recycled content on the view.
        if (items.size() == 0) {
            return;
        }
        DeliveryOrder item = items.get(position);
        holder.addressView.setText(String.format("%s", item.address));
        String numStr = String.valueOf(item.allNumber);
        String numText = String.format("总件数:%s件", numStr);
        // The count prefix has four characters: allNumber 7 highlights positions 4 to 5.
        holder.numberView.setText(SpanStyles.redText(numText, 4, 4 + numStr.length()));
        // String.valueOf keeps the amount's own formatting, unlike the two-decimal bill adapter.
        String amountStr = String.valueOf(item.allCollectionAmount);
        String amountText = String.format("代收款:%s元", amountStr);
        holder.amountView.setText(SpanStyles.redText(amountText, 4, 4 + amountStr.length()));
        // Only the first row gets the simple background, so a recycled view is reset on each bind.
        holder.rootView.setBackgroundResource(position == 0 ? R.drawable.order_list_simple_bg : R.drawable.order_list_bg);
        // A new listener per bind keeps the click tied to the position now shown.
        holder.rootView.setOnClickListener(new DisOrderClickListener(this,position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
