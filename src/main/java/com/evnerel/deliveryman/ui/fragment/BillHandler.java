/*
 * Applies each bill-page result on the fragment's thread. It clears isLoading and merges any
 * pendingItems into the shown list. Then it either shows the empty view, rolls back the page
 * number, or refreshes the list, depending on the message.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class BillHandler extends Handler {
    final BillFragment fragment;

    BillHandler(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Cleared for every message, so ListScrollListener may start another page even after a
        // failure.
        fragment.isLoading = false;
        // A reply's rows are merged here: page 1 replaces the list, and the adapter is told.
        if (fragment.pendingItems != null) {
            if (fragment.page == 1) {
                fragment.items.clear();
            }
            fragment.items.addAll(fragment.pendingItems);
            fragment.pendingItems = null;
            fragment.adapter.notifyDataSetChanged();
        }
        switch (msg.what) {
            case BillFragment.MSG_LOAD_FAILED: // load failed
                // A failed first page shows the empty view. A failed later page steps back, so if
                // page 3 fails, page becomes 2 and the next loadData asks for 3 again.
                if (fragment.page == 1) {
                    fragment.showNoData(true);
                } else {
                    fragment.page--;
                }
                break;
            case BillFragment.MSG_UPDATE_LIST: // list updated
                // The empty state depends on the whole list, not just this page, so an empty page
                // 3 after 40 rows still shows the rows.
                if (fragment.items.size() > 0) {
                    fragment.showNoData(false);
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.showNoData(true);
                }
                break;
            default:
        }
    }
}
