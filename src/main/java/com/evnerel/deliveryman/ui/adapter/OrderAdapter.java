/*
 * Binds DeliveryOrder records to layout_r_order_item rows through an OrderViewHolder kept in each
 * row's tag. A bind sets the order number, the call time and three figures whose digits get a
 * span. It also sets a click listener on the receGoods label that passes the order to the
 * OnOrderClickListener given at construction.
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

public class OrderAdapter extends BaseListAdapter {
	private static final String TAG = OrderAdapter.class.getSimpleName();
	/**
	 * Package-private so OrderClickListener can read it at tap time; null is allowed and makes
	 * those taps do nothing.
	 */
	OnOrderClickListener listener;
	private Context context;
	private ArrayList orders;

	public OrderAdapter(Context context, ArrayList data, OnOrderClickListener l) {
		super();
		this.context = context;
		this.orders = data;
		this.listener = l;

	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((DeliveryOrder) orders.get(position)).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_r_order_item, parent,
					false);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		bindView(holder, position);

		return convertView;
	}

	public void bindView(OrderViewHolder holder, int position) {
		DeliveryOrder order = (DeliveryOrder) orders.get(position);

		holder.getOrderId().setText(String.format("订单编号:%s", order.orderNumber));
		holder.getCallTime().setText(String.format("呼叫时间:%s", order.insertDate));
		String num = String.valueOf(order.goodsNumber);
		holder.getReceNum().setText(
				SpanStyles.redText(String.format("件数:%s件", num), 3, 3 + num.length()));
		String orderCount = String.valueOf(order.arriveNumber);
		// The offset 4 is the length of 订单数:, e.g. 3 gives 订单数:3个 with a span from 4 to 5.
		holder.getReceAdd().setText(
				SpanStyles.redText(String.format("订单数:%s个", orderCount), 4, 4 + orderCount.length()));
		String money = String.valueOf(order.collectionAmount);
		holder.getReceMoney().setText(
				SpanStyles.redText(String.format("代收款:%s元", money), 4, 4 + money.length()));

		// A new listener on every bind ties a recycled row to its current order.
		holder.getReceGoods().setOnClickListener(new OrderClickListener(this, order));
	}
}
