package com.evnerel.deliveryman.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.ui.adapter.ExtractRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal records loaded 20 at a time by page number.
 */
public class PagedListFragment extends BaseListFragment {
    static final String TAG = PagedListFragment.class.getSimpleName();

    ExtractRecordAdapter adapter = null;
    ArrayList items;
    /**
     * A reply's rows, set on the network thread and merged into items by PagedHandler.
     */
    List pendingItems = null;
    Handler handler = new PagedHandler(this);
    /**
     * 0x21 and 0x22 are the 33 and 34 used by PagedHandler.
     */
    static final int MSG_LOAD_FAILED = 0x21;
    static final int MSG_UPDATE_LIST = 0x22;
    /**
     * Pages start at 1; page 1 replaces the list and later pages append to it.
     */
    int page = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PagedListFragment.
     */
    public static PagedListFragment newInstance() {
        return new PagedListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList();
        adapter = new ExtractRecordAdapter(getActivity(), items);
        loadPage();
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadPage();
    }

    @Override
    protected void loadData() {
        // Advanced before the request; PagedHandler steps it back if the page fails.
        page++;
        loadPage();
    }

    private void loadPage() {
        // Page size 20.
        WalletApi.getInstance().getWithdrawList(page, 20, new PagedCallback(this));
    }
}
