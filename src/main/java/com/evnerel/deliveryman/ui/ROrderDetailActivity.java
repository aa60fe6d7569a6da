/*
 * Shows the orders of one pick-up in an OrderDetailFragment built from the DeliveryOrder in the
 * "data" extra, with a totals line and a submit button. The button opens a dialog with a listener
 * for each choice. updateOrderStatus sends the fragment's collected order ids and the chosen
 * status to OrderApi, with an ROrderDetailCallback that holds this activity. showTotals and
 * onOrdersEmpty are the public ways to refresh the totals line and to close the screen.
 */
package com.evnerel.deliveryman.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.dialog.SimpleDialog;
import com.evnerel.deliveryman.ui.fragment.OrderDetailFragment;

/**
 * 取件详情: the orders of one pick-up with their totals, and the status update for all of them.
 */
public class ROrderDetailActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = ROrderDetailActivity.class.getSimpleName();

    Handler handler = new Handler();
    private OrderDetailFragment fragment;
    private TextView totalsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r_order_detail);
        totalsView = (TextView) findViewById(R.id.totals);
        findViewById(R.id.submit).setOnClickListener(this);
        // The extra must be a DeliveryOrder. Unlike the delivery screen, the whole order goes to
        // the fragment, not just an id.
        DeliveryOrder order = (DeliveryOrder) getIntent().getSerializableExtra("data");
        fragment = OrderDetailFragment.newInstance(order);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Asks whether to confirm ("1") or cancel ("0") the pick-up of every listed order.
     */
    @Override
    public void onClick(View v) {
        SimpleDialog dialog = SimpleDialog.createInstance();
        dialog.setMessage("确认取件还是取消取件?");
        dialog.setPositive("确认取件", new ROrderDetailOkListener(this));
        dialog.setNegative("取消取件", new ROrderDetailCancelListener(this));
        dialog.show(getSupportFragmentManager(), TAG);
    }

    void updateOrderStatus(String status) {
        // The ids are collected from the fragment when the request is sent.
        OrderApi.getInstance().updateOrderStatus(fragment.collectOrderIds(), status, new ROrderDetailCallback(this));
    }

    public void showTotals(float totalFee, int totalOrders, int totalPieces) {
        // The format takes orders, then pieces, then fee, unlike the parameter order. For 2
        // orders, 5 pieces and a fee of 30 it shows "共2单 5件 合计30.00元".
        totalsView.setText(String.format("共%d单 %d件 合计%.2f元", totalOrders, totalPieces, totalFee));
    }

    /**
     * Nothing is left to pick up, so the screen closes.
     */
    public void onOrdersEmpty() {
        finish();
    }
}
