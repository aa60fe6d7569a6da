/*
 * Binds DeliveryOrder records to layout_dis_order_item rows, keeping a holder in each row's tag
 * for reuse. Each bind fills the business, time and order number plus two spanned figures. It then
 * hooks the call icon to CallClickListener and the handle label to HandleClickListener, which
 * hands the order, status and row position to the OrderActionCallback. context, listener and
 * status are package-private so those listener classes can read them.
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

/**
 * List adapter for orders to pick up; status is passed unchanged to the action callback.
 */
public class DisOrderAdapter extends BaseListAdapter {
    private static final String TAG = DisOrderAdapter.class.getSimpleName();
    Context context;
    OrderActionCallback listener;
    /**
     * Starts at 3, and no code in this class assigns it again.
     */
    int status = 3;
    private ArrayList orders;

    public DisOrderAdapter(ArrayList data, Context context, OrderActionCallback l) {
        super();
        this.orders = data;
        this.context = context;
        this.listener = l;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DisOrderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dis_order_item,
                    parent, false);
            holder = new DisOrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DisOrderViewHolder) convertView.getTag();
        }

        bindView(holder, position);

        return convertView;
    }

    public void bindView(DisOrderViewHolder holder, int position) {

        // Binding is skipped when the list is empty or the position equals its size, so get is
        // only called with an index below the size; a skipped row keeps whatever its views last
        // showed.
        if (!(orders.size() == 0 || position == orders.size())) {
            DeliveryOrder order = (DeliveryOrder) orders.get(position);

            holder.getBusName().setText(String.format("发货商家:%s", order.businessName));
            holder.getTime().setText(String.format("呼叫时间:%s", order.insertDate));
            holder.getOrderId().setText(String.format("订单编号:%s", order.orderNumber));
            String num = String.valueOf(order.goodsNumber);
            // The span starts at 3, the length of 件数:, e.g. 12 pieces give 件数:12件 with a span from
            // 3 to 5 over the digits.
            holder.getNums().setText(
                    SpanStyles.redText(String.format("件数:%s件", num), 3, 3 + num.length()));
            // collectionAmount is printed unrounded through String.valueOf, and the span skips the
            // four characters of 代收款:.
            String totalMoney = String.valueOf(order.collectionAmount);
            holder.getTotalMoney().setText(
                    SpanStyles.redText(String.format("代收款:%s元", totalMoney), 4,
                            4 + totalMoney.length()));
            holder.getHandle().setText("分拣处取货");

            holder.getCall().setOnClickListener(new CallClickListener(this, order));
            // The position is captured here, so the callback gets the index this row had when it
            // was bound.
            holder.getHandle().setOnClickListener(
                    new HandleClickListener(this, order, position));

        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        return ((DeliveryOrder) orders.get(position)).hashCode();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }
}
