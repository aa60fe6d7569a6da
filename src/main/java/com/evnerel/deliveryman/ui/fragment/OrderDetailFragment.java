/*
 * Lists the orders of one pick-up, given as a serialized DeliveryOrder argument. onCreate requests
 * that pick-up's orders with OrderDetailCallback, which fills pendingItems on the network thread.
 * OrderDetailHandler then copies them into items, recomputes totalFee, totalOrders and
 * totalPieces, and reports them to the ROrderDetailActivity host. Tapping an order opens a dialog
 * whose two buttons send it to sorting or pick it up directly, each with a DeleteCallback bound to
 * that order.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.api.OrderService;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.ROrderDetailActivity;
import com.evnerel.deliveryman.ui.adapter.OnOrderClickListener;
import com.evnerel.deliveryman.ui.adapter.OrderAdapter;
import com.evnerel.deliveryman.ui.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OrderDetailFragment extends BaseListFragment {

    static final String TAG = OrderDetailFragment.class.getSimpleName();

    static final int MSG_LOAD_FAILED = 0x21;
    static final int MSG_UPDATE = 0x22;

    // 回调函数处理
    Handler handler = new OrderDetailHandler(this);
    /**
     * Set in onAttach and cleared in onDestroy; OrderDetailHandler skips its update while it is
     * null.
     */
    ROrderDetailActivity activity = null;
    OrderAdapter adapter;
    ArrayList items;
    /**
     * A reply's list, set on the network thread and merged into items by OrderDetailHandler.
     */
    List pendingItems = null;
    /**
     * Running totals owned by OrderDetailHandler: recomputed from items when a list arrives and
     * reduced when one order is removed.
     */
    float totalFee;
    int totalOrders;
    int totalPieces;
    private DeliveryOrder order;
    private OnOrderClickListener itemListener = new OrderDetailItemListener(this);

    public static OrderDetailFragment newInstance(DeliveryOrder data) {
        // A null order yields no fragment, so callers must check the result.
        if (data == null) {
            return null;
        }
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            order = (DeliveryOrder) getArguments().getSerializable("data");
        }

        items = new ArrayList();
        adapter = new OrderAdapter(getActivity(), items, itemListener);

        loadPickUpOrders();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        this.activity = (ROrderDetailActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(getResources().getColor(R.color.cor_ededed));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadPickUpOrders();
    }

    @Override
    protected void loadData() {
        isLoading = true;
    }

    private OrderService getApi() {
        return OrderApi.getInstance();
    }

    /**
     * Uses the pickUpId of the order from the arguments. onCreate and onRefresh both call this, so
     * a refresh reloads the whole list and its totals.
     */
    private void loadPickUpOrders() {
        getApi().getPickUpList(order.pickUpId, new OrderDetailCallback(this));
    }

    void sendToSorting(final DeliveryOrder data) {
        getApi().sendToSorting(data.orderNumber, new DeleteCallback(this, data));
    }

    void pickUpOrder(final DeliveryOrder data) {
        getApi().pickUpOrder(data.orderNumber, new DeleteCallback(this, data));
    }

    void showDispatchDialog(DeliveryOrder data) {
        SimpleDialog dialog = SimpleDialog.createInstance();
        dialog.setMessage("取货后的流程");
        dialog.setPositive("送分拣", new DispatchOptionCallback(this, data));
        dialog.setNegative("直提直送", new DirectDeliveryCallback(this, data));
        dialog.show(getChildFragmentManager().beginTransaction(), TAG);
    }

    /**
     * Collects the orderNumber of each row in list order, e.g. two rows give a two-element array;
     * with no rows the array is empty.
     */
    public JSONArray collectOrderIds() {
        JSONArray orders = new JSONArray();
        if (items.size() > 0) {
            for (Object order : items) {
                DeliveryOrder data = (DeliveryOrder) order;
                orders.put(data.orderNumber);
            }
        }
        return orders;
    }

}
