/*
 * Shows the orders bound for one delivery address and lets the courier mark them all delivered at
 * once. The DeliveryOrder in the "data" extra supplies only its address id, which a
 * DisOrderItemsFragment receives. The complete button opens a confirm dialog. completeOrder sends
 * the fragment's item ids to OrderApi with a DisOrderDetailCallback that holds this activity.
 * updateTotals and onAllItemsRemoved are the public ways to refresh the totals line and to close
 * the screen.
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
import com.evnerel.deliveryman.ui.fragment.DisOrderItemsFragment;

/**
 * 配送详情: the orders for one address with their totals, completed together.
 */
public class DisOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = DisOrderDetailActivity.class.getSimpleName();

    Handler handler = new Handler();
    private DisOrderItemsFragment fragment;
    private TextView totalsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_order_detail);
        totalsView = (TextView) findViewById(R.id.totals);
        findViewById(R.id.complete).setOnClickListener(this);
        // The extra must be present and must be a DeliveryOrder; if it is missing, order is null
        // and the next line throws.
        DeliveryOrder order = (DeliveryOrder) getIntent().getSerializableExtra("data");
        fragment = DisOrderItemsFragment.newInstance(order.addressId);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Asks before completing every listed order.
     */
    @Override
    public void onClick(View v) {
        SimpleDialog dialog = SimpleDialog.createInstance();
        dialog.setMessage("确认全部送达?");
        // Only the positive button gets a listener. The negative one passes null, so cancelling
        // sends nothing.
        dialog.setPositive("确认", new DisOrderDetailListener(this));
        dialog.setNegative("取消", null);
        dialog.show(getSupportFragmentManager(), TAG);
    }

    void completeOrder() {
        // The ids are read from the fragment when the request is made, not when the dialog was
        // opened.
        OrderApi.getInstance().completeOrder(fragment.getItemIds(), new DisOrderDetailCallback(this));
    }

    public void updateTotals(float totalAmount, int totalCount) {
        // For totalCount 3 and totalAmount 12.5 this shows "共3件 合计12.50元".
        totalsView.setText(String.format("共%d件 合计%.2f元", totalCount, totalAmount));
    }

    /**
     * Every order has been handled, so the screen closes.
     */
    public void onAllItemsRemoved() {
        finish();
    }
}
