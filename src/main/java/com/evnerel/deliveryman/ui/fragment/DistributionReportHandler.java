/*
 * Every message ends the fragment's loading state. A loaded page is appended to the fragment's
 * rows, or replaces them when it is page 1, and a failure undoes the page advance so the rows and
 * the counter stay in step.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Applies DistributionReportFragment page results on the main thread; 33 is a loaded page, 34 is failure.
 */
class DistributionReportHandler extends Handler {

    final DistributionReportFragment owner;

    DistributionReportHandler(DistributionReportFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        owner.isLoading = false;
        switch (msg.what) {
            // page loaded
            case DistributionReportFragment.MSG_PAGE_LOADED:
                if (owner.page == 1) {
                    owner.items.clear();
                }

                // Any non-empty page keeps hasMore true, so load-more stops only after a page
                // comes back empty. The page's entries are then cleared from pendingItems.
                owner.hasMore = owner.pendingItems != null && owner.pendingItems.size() > 0;
                if (owner.pendingItems != null && owner.pendingItems.size() > 0) {
                    owner.items.addAll(owner.pendingItems);
                    owner.pendingItems.clear();
                }

                owner.adapter.notifyDataSetChanged();
                owner.showNoData(owner.items.size() == 0);
                break;

            // loading failed: step back to the previous page
            case DistributionReportFragment.MSG_LOAD_FAILED:
                // E.g. page 3 failing sets page back to 2, so the next loadData asks for 3 again;
                // page 1 stays at 1.
                if (owner.page != 1) {
                    owner.page--;
                }
                owner.showNoData(owner.page == 1 && owner.items.size() == 0);
                break;

        }

    }

}
