/*
 * Paged list of invited couriers or sellers; the kind comes from the argument given to
 * newInstance. onCreate reads the type, builds the adapter over records and requests page 1.
 * onRefresh resets to page 1, and loadData moves on one page; each request asks for 20 rows.
 * InviteListCallback puts each page into pendingRecords, and InviteListHandler merges it into
 * records, steps pageIndex back on failure and updates hasMore and the empty view.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.evnerel.deliveryman.api.InvitedLogApi;
import com.evnerel.deliveryman.ui.adapter.InviteRecordAdapter;

/**
 * 具体的配送员／合作商的已邀请列表
 */
public class InviteListFragment extends BaseListFragment {

    private static final String INVITE_TYPE_KEY = "invite_type";
    /**
     * These values go unchanged to the API and the adapter as the invite type.
     */
    public static final int TYPE_COURIER = 0x0010;
    public static final int TYPE_SELLER = 0x0011;
    static final String TAG = InviteListFragment.class.getSimpleName();

    /**
     * Stays 0 when no arguments were given, which matches neither TYPE constant.
     */
    private int inviteType = 0;
    List records;
    InviteRecordAdapter adapter = null;

    static final int MSG_LOAD_FAILED = 18;
    static final int MSG_LOAD_DONE = 19;

    Handler handler = new InviteListHandler(this);

    /**
     * Counts from 1. loadData raises it before the request, so the handler lowers it again on
     * failure. For example, a failed page 3 leaves it at 2.
     */
    int pageIndex = 1;
    /**
     * Filled by InviteListCallback and emptied by InviteListHandler after merging.
     */
    List pendingRecords = null;

    public static InviteListFragment newInstance(int type) {
        InviteListFragment fragment = new InviteListFragment();
        Bundle args = new Bundle();
        args.putInt(INVITE_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            inviteType = getArguments().getInt(INVITE_TYPE_KEY);
        }
        records = new ArrayList();
        adapter = new InviteRecordAdapter(this.getActivity(), records, inviteType);
        // The first request goes out before any view exists. The adapter already wraps records and
        // is attached to the list in onViewCreated.
        loadPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes the handler replace the old rows when the first page comes back.
        pageIndex = 1;
        loadPage();
    }

    @Override
    protected void loadData() {
        pageIndex++;
        loadPage();
    }

    private void loadPage() {
        InvitedLogApi.getInstance().getInvitedLog(inviteType, pageIndex, 20, new InviteListCallback(this));
    }
}
