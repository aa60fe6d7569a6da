/*
 * Paged list of distribution report entries, filtered by two integer types. Each request goes
 * through loadPage with the current page and a page size of 20. DistributionReportCallback puts
 * the reply in pendingItems, and DistributionReportHandler merges it into items, which backs the
 * adapter. onRefresh and setFilter restart at page 1, and loadData advances the page for the next
 * request.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.ui.adapter.BillDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistributionReportFragment extends BaseListFragment {

    static final String TAG = DistributionReportFragment.class.getSimpleName();
    public static final String PARIN_TYPE_KEY = "parin_type";
    public static final String DATE_TYPE_KEY = "date_type";
    static final int MSG_PAGE_LOADED = 0x21;
    static final int MSG_LOAD_FAILED = 0x22;
    ArrayList items;
    /**
     * Handoff list: written on the reply thread, then emptied by the handler once its entries are
     * copied into items.
     */
    List pendingItems;
    private int parinType = 0;
    private int dateType = 0;
    BillDetailAdapter adapter = null;
    Handler handler = new DistributionReportHandler(this);
    /**
     * One-based page number. The handler clears items only when page 1 arrives, so a refresh or a
     * new filter replaces the rows instead of appending to them.
     */
    int page = 1;

    public static DistributionReportFragment newInstance(int parinType, int dateType) {
        DistributionReportFragment fragment = new DistributionReportFragment();
        Bundle args = new Bundle();
        args.putInt(PARIN_TYPE_KEY, parinType);
        args.putInt(DATE_TYPE_KEY, dateType);
        // The arguments are kept on the fragment so the filter is read back in onCreate() and survives
        // re-creation.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            parinType = arguments.getInt(PARIN_TYPE_KEY, 0);
            dateType = arguments.getInt(DATE_TYPE_KEY, 0);
        }
        items = new ArrayList();
        // The adapter is built before the first request, so a reply that arrives before
        // onViewCreated still has an adapter to notify.
        adapter = new BillDetailAdapter(getActivity(), items);

        loadPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setBackgroundResource(R.drawable.bg_list_view);
        listView.setDivider(null);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadPage();
    }

    /**
     * Load-more step: the page is advanced before the request and DistributionReportHandler rolls it back
     * on failure.
     */
    @Override
    protected void loadData() {
        page++;
        loadPage();
    }

    private void loadPage() {
        WalletApi.getInstance().getDistributionReport(parinType, dateType, page, 20, new DistributionReportCallback(this));
    }

    public void setFilter(int parinType, int dateType) {
        this.parinType = parinType;
        this.dateType = dateType;
        page = 1;
        loadPage();
    }

}
