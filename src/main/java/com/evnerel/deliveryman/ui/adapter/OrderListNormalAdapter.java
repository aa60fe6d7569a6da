/*
 * Lists DeliveryOrder rows by business name with highlighted address and piece counts. Views are
 * recycled through an OrderNormalHolder in the view tag, and clicking a row reports onReject for
 * its position to the listener.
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

public class OrderListNormalAdapter extends BaseListAdapter {

    private Context context;
    private List items;
    /**
     * Static: each constructor call replaces it for every adapter instance and every
     * NormalOrderClickListener, and a null argument turns row clicks off.
     */
    static OrderActionListener clickListener = null;

    public OrderListNormalAdapter(Context context, List items, OrderActionListener clickListener) {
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
        // Ids come from DeliveryOrder.hashCode, so equal hashes give equal ids.
        return ((DeliveryOrder) items.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderNormalHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_list_normal, parent, false);
            holder = new OrderNormalHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderNormalHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public void bindView(OrderNormalHolder holder, int position) {
        // An empty list returns before binding, leaving recycled content unchanged.
        if (items.size() == 0) {
            return;
        }
        DeliveryOrder order = (DeliveryOrder) items.get(position);
        holder.getBusName().setText(String.format("%s", order.businessName));
        String nums = String.valueOf(order.arriveNumber);
        String countText = String.format("%s个", nums);
        // The digits lead the text, so the range starts at 0: arriveNumber 3 gives 3个 with
        // positions 0 to 1 highlighted.
        holder.getNums().setText(SpanStyles.redText(countText, 0, nums.length()));
        String totalNums = String.valueOf(order.goodsNumber);
        String totalText = String.format("%s件", totalNums);
        holder.getPart().setText(SpanStyles.redText(totalText, 0, totalNums.length()));
        // The background is set on every bind so a recycled view does not keep the first row's
        // simple background.
        holder.getRootView().setBackgroundResource(position == 0 ? R.drawable.order_list_simple_bg : R.drawable.order_list_bg);
        holder.getRootView().setOnClickListener(new NormalOrderClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
