package com.evnerel.deliveryman.ui.fragment;

import android.widget.AbsListView;

import com.evnerel.deliveryman.log.Logger;

/**
 * Watches list scrolling for the owning fragment and writes its isLoading flag directly.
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
        // Needs more than 3 rows and more than 3 rows below the last visible one. Example: 0 + 5 +
        // 3 < 10 holds for 10 rows.
        if (totalItemCount > 3 && firstVisibleItem + visibleItemCount + 3 < totalItemCount && !fragment.isLoading && fragment.hasMore) {
            // Since isLoading was false here, this always sets it to true.
            fragment.isLoading = !fragment.isLoading;
        }
    }
}
