/*
 * Address list backed by a local cache. onCreate builds the adapter and starts a fetch through the
 * address API with LoadListCallback. onViewCreated lays out whatever AddressCache holds, so stored
 * rows appear without waiting for the fetch. Deleting goes through an action sheet whose positive
 * button leads to removeItem, and addItem appends a new entry. Changes made here are shown by
 * posting MSG_UPDATE to the handler rather than by notifying the adapter directly.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.evnerel.deliveryman.api.HarvestAddressApi;
import com.evnerel.deliveryman.api.HarvestAddressService;
import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.model.account.AddressCache;
import com.evnerel.deliveryman.ui.adapter.AddressListAdapter;
import com.evnerel.deliveryman.ui.adapter.OnItemClickListener;
import com.evnerel.deliveryman.ui.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

public class ItemListFragment extends BaseListFragment {

    static final String TAG = ItemListFragment.class.getSimpleName();
    static final int MSG_SHOW_EMPTY = 0x21;
    static final int MSG_UPDATE = 0x22;

    ArrayList items;
    AddressListAdapter adapter;
    Handler handler = new ListHandler(this);

    /**
     * fetchItems issues a request only while this is false, so a refresh during an outstanding
     * fetch sends nothing.
     */
    boolean loading = false;
    List pendingItems = null;
    private OnItemClickListener itemListener = new ItemListener(this);

    public static ItemListFragment newInstance() {
        return new ItemListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
        adapter = new AddressListAdapter(getActivity(), items, itemListener);
        fetchItems();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);

        restoreCache();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        fetchItems();
    }

    private HarvestAddressService getApi() {
        return HarvestAddressApi.getInstance();
    }

    private void fetchItems() {
        if (!loading) {
            loading = true;
            getApi().getAddressList(new LoadListCallback(this));
        }
    }

    /**
     * Issues a deleteAddress call keyed by the entry's id; what happens to the entry is left to
     * RemoveEntryCallback.
     */
    void removeItem(AddressEntity data) {
        getApi().deleteAddress(String.valueOf(data.addressId), new RemoveEntryCallback(this, data));
    }

    /**
     * Action sheet for one address: the positive choice deletes it through removeItem.
     */
    void showSheetDialog(AddressEntity data) {
        SimpleDialog dialog = SimpleDialog.createInstance();
        dialog.setMessage(data.address);
        // The entry is bound into the callback, so the sheet deletes the address it was opened
        // for.
        dialog.setPositive("删除", new SheetDeleteCallback(this, data));
        dialog.setNegative("取消", null);
        dialog.show(getChildFragmentManager().beginTransaction(), TAG);
    }

    /**
     * Stores the given list as the address cache for the current activity, so restoreCache can
     * show it the next time the view is created.
     */
    void saveCache(List list) {
        AddressCache addressCache = new AddressCache();
        addressCache.addresses = list;
        addressCache.save(getActivity());
    }

    private void restoreCache() {
        // Without a cache nothing changes here, and the rows come only from the fetch.
        AddressCache cache = AddressCache.load(getActivity());
        if (cache != null) {
            // Cached entries are swapped in, so a view built again, or after a fetch, shows each
            // entry once.
            items.clear();
            items.addAll(cache.addresses);
            handler.sendEmptyMessage(MSG_UPDATE);
        }
    }

    /**
     * The entry is appended at the end and is not written to the cache here.
     */
    public void addItem(AddressEntity data) {
        items.add(data);
        handler.sendEmptyMessage(MSG_UPDATE);
    }

}
