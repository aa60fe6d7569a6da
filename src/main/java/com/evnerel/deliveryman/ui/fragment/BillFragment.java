/*
 * Shows the orders of one bill as a paged list of 20 rows per request. onCreate reads the bill id
 * from the arguments and requests page 1 before any view exists. Each request gets a new
 * BillCallback, which parses the reply off the main thread and hands the rows to BillHandler
 * through pendingItems. Pull-to-refresh resets page to 1, while loadData, called near the end of
 * the list, moves to the next page.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.ui.adapter.BillOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends BaseListFragment {

    static final String TAG = BillFragment.class.getSimpleName();
    private static final String ARG_BILL_ID = "bill_id";

    BillOrderAdapter adapter = null;
    /**
     * Backing list shared with the adapter; only BillHandler changes it, and it notifies the
     * adapter afterwards.
     */
    ArrayList items;
    /**
     * A reply's rows, set on the network thread and merged into items by BillHandler.
     */
    List pendingItems = null;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages sent from the network thread run there.
     */
    Handler handler = new BillHandler(this);
    static final int MSG_LOAD_FAILED = 0x12;
    static final int MSG_UPDATE_LIST = 0x13;
    /**
     * The page last requested, starting at 1; BillHandler reads it to choose between replacing and
     * appending rows.
     */
    int page = 1;
    private String billId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param billId bill id.
     * @return A new instance of fragment BillFragment.
     */
    public static BillFragment newInstance(String billId) {
        BillFragment fragment = new BillFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BILL_ID, billId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the arguments Bundle, so it only takes effect if it runs before onCreate reads the
     * id.
     */
    public void setBillId(String billId) {
        Bundle args = new Bundle();
        args.putString(ARG_BILL_ID, billId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives an empty id rather than null.
            billId = getArguments().getString(ARG_BILL_ID, "");
        }
        items = new ArrayList();
        adapter = new BillOrderAdapter(getActivity(), items);
        // The first page is requested in onCreate, so the reply can land before onViewCreated sets
        // the adapter; the rows still go into the list the adapter already holds.
        loadPage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated must run first because it looks up listView.
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // hasMore is not reset here; it becomes true again when this page returns rows.
        page = 1;
        loadPage();
    }

    @Override
    protected void loadData() {
        // Advances before requesting, so page always holds the page last asked for. For example,
        // after page 2 the next call asks for page 3.
        page++;
        loadPage();
    }

    private void loadPage() {
        WalletApi.getInstance().getBillDetails(billId, page, 20, new BillCallback(this));
    }
}
