package com.evnerel.deliveryman.ui.fragment;

import android.widget.AbsListView;

import com.evnerel.deliveryman.log.Logger;

/**
 * Watches list scrolling for the owning fragment and starts its next page load near the end.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final BaseListFragment fragment;

    ListScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.debug(BaseListFragment.TAG,
                String.format("%d,%d,%d", firstVisibleItem, visibleItemCount, totalItemCount));
        // Needs more than 3 rows and at most 3 rows below the last visible one. Example: 0 + 7 +
        // 3 >= 10 holds for 10 rows.
        if (totalItemCount > 3 && firstVisibleItem + visibleItemCount + 3 >= totalItemCount && !fragment.isLoading && fragment.hasMore) {
            // The flag stays set until the page result lands, so one page loads at a time.
            fragment.isLoading = true;
            fragment.loadData();
        }
    }
}
