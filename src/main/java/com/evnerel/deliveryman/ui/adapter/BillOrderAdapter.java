/*
 * Shows OrderEntity records as layout_bill_detail rows, creating a BillDetailViewHolder for each
 * newly inflated row and keeping it in the view's tag for reuse. bindView fills every label from
 * the order at that position, so a reused row shows only the current order's data.
 */
package com.evnerel.deliveryman.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.entity.OrderEntity;

import java.util.ArrayList;

public class BillOrderAdapter extends BaseListAdapter {

    private Context context;

    private ArrayList orders;

    public BillOrderAdapter(Context context, ArrayList orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * The row id is the order's hashCode, so ids are only as distinct as OrderEntity makes that
     * method.
     */
    public long getItemId(int position) {
        return ((OrderEntity) this.orders.get(position)).hashCode();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public View getView(int position, View view, ViewGroup parent) {

        BillDetailViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_bill_detail, parent, false);

            holder = new BillDetailViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (BillDetailViewHolder) view.getTag();
        }

        bindView(holder, position);

        return view;
    }

    public void bindView(BillDetailViewHolder holder, int position) {

        OrderEntity order = (OrderEntity) orders.get(position);

        holder.getBusName().setText(String.format("商家名称:%s", order.businessName));
        holder.getCallTime().setText(String.format("呼叫时间:%s", order.insertDate));
        holder.getOrderId().setText(String.format("订单编号:%s", order.orderNumber));
        // %d needs an integer-typed field and %.2f a floating-point or BigDecimal one, or
        // String.format throws; e.g. a collectionAmount of 3.456 shows as 3.46.
        holder.getAddressNum().setText(String.format("收货地:%d个", order.arriveNumber));
        holder.getPart().setText(String.format("数量:%d份", order.goodsNumber));
        holder.getCollAmount().setText(String.format("代收款:%.2f元", order.collectionAmount));
        holder.getParinType().setText(String.format("操作业务:%s", order.businessDes));

    }

}
