/*
 * Shows one tab's list of delivery orders, fetched from the order service 20 at a time, with a
 * per-tab cache that fills the list before the network answers. tabIndex comes from the arguments.
 * It picks the adapter and is passed with every request and every cache save or load.
 * parseResponseBody turns a reply body into fetchedOrders and posts MSG_LOAD_OK or MSG_LOAD_FAILED
 * to handler, and cached orders are likewise announced with a message. Item actions open detail
 * activities for the order at the clicked position.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.api.OrderService;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.model.account.OrderCache;
import com.evnerel.deliveryman.ui.DisOrderDetailActivity;
import com.evnerel.deliveryman.ui.ROrderDetailActivity;
import com.evnerel.deliveryman.ui.adapter.OrderActionCallback;
import com.evnerel.deliveryman.ui.adapter.OrderActionListener;
import com.evnerel.deliveryman.ui.adapter.OrderListAdapter;
import com.evnerel.deliveryman.ui.adapter.OrderListDisAdapter;
import com.evnerel.deliveryman.ui.adapter.OrderListNormalAdapter;
import com.evnerel.deliveryman.ui.dialog.SimpleDialog;
import com.evnerel.deliveryman.storage.TextCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseListFragment implements OrderActionListener {

    static final String TAG = OrderListFragment.class.getSimpleName();

    private static final String TAB_INDEX_KEY = "tab_index";
    static final int MSG_LOAD_FAILED = 33;
    static final int MSG_LOAD_OK = 34;
    static final int MSG_REMOVE_SELECTED = 35;

    int tabIndex = 0;
    /**
     * Passed to each adapter made in onCreate; loadFromCache refills it with clear and addAll
     * instead of assigning a new list.
     */
    ArrayList orders = new ArrayList();
    OrderListNormalAdapter normalAdapter = null;
    OrderListAdapter tabAdapter = null;
    OrderListDisAdapter distributionAdapter = null;
    Handler handler = new ItemListHandler(this);
    /**
     * One-based page number for the next request: reloadData and onRefresh reset it to 1, and
     * loadData advances it.
     */
    int pageIndex = 1;
    List fetchedOrders = null;
    private OrderActionCallback adapterListener = new ItemActionListener(this);
    DeliveryOrder selectedOrder = null;

    TextCallback requestCallback = new DeleteResponseCallback(this);

    public static OrderListFragment newInstance(int index) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_INDEX_KEY, index);
        fragment.setArguments(args);
        // Set now too, since OrderFragment reloads its first tab before this fragment is created.
        fragment.tabIndex = index;
        return fragment;
    }

    public OrderListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabIndex = getArguments().getInt(TAB_INDEX_KEY);
        }

        // Tab 0 uses normalAdapter and tab 3 distributionAdapter; every tab except 3 also gets
        // tabAdapter, which onViewCreated attaches only for tabs other than 0 and 3.
        if (tabIndex == 0) {
            normalAdapter = new OrderListNormalAdapter(getActivity(), orders, this);
        }
        if (tabIndex == 3) {
            distributionAdapter = new OrderListDisAdapter(getActivity(), orders, this);
        } else {
            tabAdapter = new OrderListAdapter(orders, tabIndex, getActivity(), adapterListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug(TAG, hidden ? "hidden" : "visible");
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        listView.setBackgroundResource(R.drawable.bg_list_view);
        listView.setDivider(null);

        if (tabIndex == 0) {
            listView.setAdapter(normalAdapter);
        } else if (tabIndex == 3) {
            listView.setAdapter(distributionAdapter);
        } else {
            listView.setAdapter(tabAdapter);
        }

        // Fills the list from the cache as soon as the view exists, so stored orders show before
        // any reload answers.
        loadFromCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAccept(int position) {
        Logger.debug(TAG, "===tabIndex:" + tabIndex + "=========" + tabIndex);
    }

    @Override
    public void onComplete(int position) {
        Intent intent = new Intent(getActivity(), DisOrderDetailActivity.class);
        // position indexes orders directly, so it must match the row order of the attached
        // adapter.
        intent.putExtra("data", (DeliveryOrder) orders.get(position));
        startActivity(intent);
    }

    @Override
    public void onReject(int position) {
        Logger.debug(TAG, String.format("onNormalOrderListItemClick:%d", position));
        Intent intent = new Intent(getActivity(), ROrderDetailActivity.class);
        intent.putExtra("data", (DeliveryOrder) orders.get(position));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        loadOrders();
    }

    @Override
    protected void loadData() {
        // Sets the inherited loading flag and moves to the next page; for example, after pages 1
        // and 2 this requests page 3.
        isLoading = true;
        pageIndex++;
        loadOrders();
    }

    final OrderService getOrderService() {
        return OrderApi.getInstance();
    }

    public void reloadData() {
        Logger.debug(TAG, "======reloadData=======");
        pageIndex = 1;
        loadOrders();
    }

    private void loadOrders() {
        // Page size is fixed at 20, and the reply comes back to this fragment through
        // ItemLoadCallback.
        getOrderService().getOrderList(tabIndex, pageIndex, 20, new ItemLoadCallback(this));
    }

    /**
     * Parses a response body and reports the result through the handler. A
     * success with no "Data" array sends MSG_LOAD_OK but leaves fetchedOrders as it was.
     */
    void parseResponseBody(String responseBody) {
        try {
            Logger.debug(TAG, responseBody);
            JSONObject responseObj = new JSONObject(responseBody);
            // A reply whose "Success" flag is false or missing counts as a failure and shows its
            // "Message", or a default text when that is absent.
            if (responseObj.optBoolean("Success", false)) {
                JSONArray data = responseObj.optJSONArray("Data");
                if (data == null) {
                    handler.sendEmptyMessage(MSG_LOAD_OK);
                } else {
                    fetchedOrders = JSON.parseArray(data.toString(), DeliveryOrder.class);
                    handler.sendEmptyMessage(MSG_LOAD_OK);
                }
            } else {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                postShortToast(responseObj.optString("Message", "请求失败"));
            }
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
            // Malformed JSON reports a failure but shows no toast.
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    void cacheOrders(List items) {
        OrderCache cache = new OrderCache();
        cache.orders = items;
        // The cache is per tab, for example "cache_order_3" for tab 3, where OrderCache.removeOrder
        // also finds it.
        cache.save(getActivity(), tabIndex);
    }

    final void loadFromCache() {
        // Orders already in memory are reported as loaded without reading the cache.
        if (orders.size() > 0) {
            handler.sendEmptyMessage(MSG_LOAD_OK);
            return;
        }
        OrderCache cache = OrderCache.load(getActivity(), tabIndex);
        // With nothing stored for this tab, it sends the same message as a failed request.
        if (cache == null) {
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        } else {
            orders.clear();
            orders.addAll(cache.orders);
            handler.sendEmptyMessage(MSG_LOAD_OK);
        }
    }

    final void showConfirmDialog() {
        SimpleDialog dialog = SimpleDialog.createInstance();
        dialog.setMessage("确认是否到货?");
        dialog.setNegative("取消", null);
        // Only the positive button has a callback; the negative button passes null.
        dialog.setPositive("确认", new ReceiveConfirmCallback(this));
        dialog.show(getChildFragmentManager().beginTransaction(), TAG);
    }
}
