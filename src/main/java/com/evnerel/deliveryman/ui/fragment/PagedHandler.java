/*
 * Applies PagedCallback results on the thread that created PagedListFragment. It clears isLoading
 * and merges any pendingItems. Then it shows the empty view, steps a failed later page back, or
 * stops the refresh spinner when rows exist.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class PagedHandler extends Handler {
    final PagedListFragment fragment;

    PagedHandler(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.isLoading = false;
        // A reply's rows are merged here: page 1 replaces the list, and the adapter is told.
        if (fragment.pendingItems != null) {
            if (fragment.page == 1) {
                fragment.items.clear();
            }
            // Later pages append; for example, 20 rows from page 2 added to 20 shown rows give 40.
            fragment.items.addAll(fragment.pendingItems);
            fragment.pendingItems = null;
            fragment.adapter.notifyDataSetChanged();
        }
        switch (msg.what) {
            case PagedListFragment.MSG_LOAD_FAILED: // load failed
                // A failed page 2 sets page back to 1, so the next scroll asks for page 2 again.
                if (fragment.page == 1) {
                    fragment.showNoData(true, "暂无数据");
                } else {
                    fragment.page--;
                }
                break;
            case PagedListFragment.MSG_UPDATE_LIST: // list updated
                // showNoData runs in both branches because it also stops the refresh spinner; the
                // text is the same default either way.
                if (fragment.items.size() > 0) {
                    fragment.showNoData(false, "暂无数据");
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.showNoData(true, "暂无数据");
                }
                break;
            default:
        }
    }
}
