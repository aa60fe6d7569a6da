/*
 * Applies a page result to InviteListFragment. It clears isLoading for every message before
 * reading the code. A failure either shows the empty view or steps back the page. A loaded page is
 * appended, and a first page replaces the old rows.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class InviteListHandler extends Handler {

    final InviteListFragment owner;

    InviteListHandler(InviteListFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.isLoading = false;
        switch (msg.what) {
            // 加载失败
            case InviteListFragment.MSG_LOAD_FAILED:
                // A failed first page shows the empty view. A later failure undoes the increment
                // from loadData, so a failed page 3 puts pageIndex back to 2.
                if (owner.pageIndex == 1) {
                    owner.showNoData(true);
                } else {
                    owner.pageIndex--;
                }
                break;
            // 加载完成
            case InviteListFragment.MSG_LOAD_DONE:
                // Any non-empty page sets hasMore. An empty or missing page ends paging, so after
                // a short last page one more request is made, and its empty result stops paging.
                owner.hasMore = owner.pendingRecords != null && owner.pendingRecords.size() > 0;
                if (owner.pendingRecords != null && owner.pendingRecords.size() > 0) {
                    // Page 1 drops the old rows only when new ones arrived, so an empty refresh
                    // keeps the earlier rows on screen.
                    if (owner.pageIndex == 1) {
                        owner.records.clear();
                    }
                    owner.records.addAll(owner.pendingRecords);
                    // Emptying pendingRecords keeps a later done message that brings no data from
                    // appending the same rows again.
                    owner.pendingRecords.clear();
                }
                if (owner.records.size() > 0) {
                    owner.showNoData(false);
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.showNoData(true);
                }
                break;
        }
    }
}
