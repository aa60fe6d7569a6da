/*
 * Lists the delivery orders for one address id from a single unpaged request and reports their
 * summed collection amount and goods count to the host DisOrderDetailActivity. LoadItemsCallback
 * parses the reply into pendingItems, and ItemsHandler copies it into items and recomputes the
 * totals. A row action goes through ItemSelectListener, which records selectedItem and sends a
 * request whose reply comes back through requestCallback.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.OrderApi;
import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.storage.TextCallback;
import com.evnerel.deliveryman.ui.DisOrderDetailActivity;
import com.evnerel.deliveryman.ui.adapter.DisOrderAdapter;
import com.evnerel.deliveryman.ui.adapter.OrderActionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DisOrderItemsFragment extends BaseListFragment {
    static final String TAG = DisOrderItemsFragment.class.getSimpleName();

    private static final String ARG_ADDRESS_ID = "address_id";

    /**
     * Set only while attached; ItemsHandler calls updateTotals and onAllItemsRemoved on it.
     */
    DisOrderDetailActivity activity = null;
    ArrayList items;
    DisOrderAdapter adapter;
    private String addressId;
    Handler handler = new ItemsHandler(this);
    static final int MSG_SHOW_EMPTY = 0x21;
    static final int MSG_UPDATE_LIST = 0x22;
    static final int MSG_ITEM_DELETED = 0x23;

    List pendingItems;
    /**
     * Running totals over items: ItemsHandler recomputes them on each list load and subtracts the
     * selected order once it is handled.
     */
    int totalCount;
    float totalAmount;

    private OrderActionCallback itemListener = new ItemSelectListener(this);

    /**
     * The order whose request is in flight; a second tap before the reply replaces it.
     */
    DeliveryOrder selectedItem;
     /**
      * One callback instance serves every row action, so each reply acts on whatever selectedItem
      * holds when it arrives.
      */
     TextCallback requestCallback = new DeleteItemCallback(this);

    public static DisOrderItemsFragment newInstance(String id) {
        DisOrderItemsFragment fragment = new DisOrderItemsFragment();
        Bundle args = new Bundle();
        // The id is stored as a Serializable; getString in onCreate still reads it because the
        // value is a String.
        args.putSerializable(ARG_ADDRESS_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            addressId = data.getString(ARG_ADDRESS_ID, "");
        }
        items = new ArrayList();
        adapter = new DisOrderAdapter(items, getActivity(), itemListener);
        loadItems();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        this.activity = (DisOrderDetailActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(getResources().getColor(R.color.cor_ededed));
    }

    /**
     * All orders come in one request, so there is no next page to fetch here.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reloads the whole list; ItemsHandler replaces the rows rather than appending.
        loadItems();
    }

    private void loadItems() {
        OrderApi.getInstance().getDistributionList(addressId, new LoadItemsCallback(this));
    }

    /**
     * Builds a JSON array of the orderNumber of each shown order, in list order; an empty list
     * gives [].
     */
    public JSONArray getItemIds() {
        JSONArray ids = new JSONArray();
        if (items.size() > 0) {
            // The unchecked cast relies on items holding only DeliveryOrder objects, as
            // ItemsHandler fills it.
            for (DeliveryOrder order : (ArrayList<DeliveryOrder>)items) {
                ids.put(order.orderNumber);
            }
        }
        return ids;
    }
}
