/*
 * Lists delivery orders for a single status, fixed at construction, which decides which fields
 * show and what the action button says. getView recycles row views through an OrderDetailHolder
 * kept in the view tag, and bindView then fills the labels and attaches two click listeners. The
 * call button dials the order's business phone. The action button passes the order, the status and
 * the position to the callback. Both listeners read the adapter's package-private context, status
 * and listener fields when clicked.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.SpanStyles;

import java.util.ArrayList;

public class OrderListAdapter extends BaseListAdapter {

    private static final String TAG = OrderListAdapter.class.getSimpleName();
    /**
     * Raw list whose elements are cast to DeliveryOrder.
     */
    private ArrayList orders;
    Context context;
    /**
     * Values 1 to 4 pick the visible fields and the button label. Any other value shows both the
     * order count and the address, and keeps the default button label.
     */
    int status = 0;
    /**
     * May be null, in which case the action button does nothing.
     */
    OrderActionCallback listener;

    public OrderListAdapter(ArrayList orders, int status, Context context, OrderActionCallback listener){
        this.orders = orders;
        this.status = status;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        return ((DeliveryOrder)orders.get(position)).hashCode();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        OrderDetailHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_order_list_detail, parent, false);
            holder = new OrderDetailHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderDetailHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void bindView(OrderDetailHolder holder, final int position) {
        // When the list is empty or the position equals the size, the method returns and the
        // holder's views keep whatever they last showed.
        if (orders.size() == 0 || position == orders.size()) {
            return;
        }
        final DeliveryOrder order = (DeliveryOrder) orders.get(position);
        holder.getBusName().setText(String.format("发货商家:%s", order.businessName));
        holder.getTime().setText(String.format("呼叫时间:%s", order.insertDate));
        holder.getOrderId().setText(String.format("订单编号:%s", order.orderNumber));

        // statuses 3 and 4 hide the order count
        boolean hideAddressNum = status == 3 || status == 4;
        // Visibility is set on every bind because row views are recycled across orders with
        // different data.
        holder.getAddressNum().setVisibility(hideAddressNum ? View.GONE : View.VISIBLE);
        if (!hideAddressNum) {
            String addressNum = String.valueOf(order.arriveNumber);
            // The red span starts at index 4, just after the four-character label, and ends after
            // the number. For example, an arrive count of 12 gives the text with a span from 4 to
            // 6, covering "12".
            holder.getAddressNum().setText(SpanStyles.redText(String.format("订单数:%s个", addressNum), 4, 4 + addressNum.length()));
        }

        String nums = String.valueOf(order.goodsNumber);
        // The same offset rule applies here. A goods count of 150 gives a span from 4 to 7.
        holder.getNums().setText(SpanStyles.redText(String.format("总件数:%s件", nums), 4, 4 + nums.length()));

        String totalMoney = String.valueOf(order.collectionAmount);
        holder.getTotalMoney().setText(SpanStyles.redText(String.format("代收款:%s元", totalMoney), 4, 4 + totalMoney.length()));

        // statuses 1 and 2 hide the receiving address
        boolean hideReceAddress = status == 1 || status == 2;
        holder.getReceAddress().setVisibility(hideReceAddress ? View.GONE : View.VISIBLE);
        if (!hideReceAddress) {
            // Even when the status allows the address, an empty or null sorting address hides the
            // row instead of showing a bare label.
            if (TextUtils.isEmpty(order.sortingAddress)) {
                holder.getReceAddress().setVisibility(View.GONE);
            } else {
                holder.getReceAddress().setText(String.format("收货地址:%s", order.sortingAddress));
            }
        }

        // This initial label is also what any status outside 1 to 4 keeps, so it matches the
        // status 1 label.
        String handleText = "入库";
        switch (status)
        {
            case 1:
                handleText = "入库";
                break;
            case 2:
                handleText = "分拣";
                break;
            case 3:
                handleText = "分拣处取货";
                break;
            case 4:
                handleText = "确认到货";
                break;
        }
        holder.getHandleButton().setText(handleText);
        // New listeners are built on every bind, so a recycled view always acts on the order and
        // position it currently shows.
        holder.getCallButton().setOnClickListener(new OrderListCallClickListener(this, order));
        holder.getHandleButton().setOnClickListener(new ActionClickListener(this, order, position));
    }
}
