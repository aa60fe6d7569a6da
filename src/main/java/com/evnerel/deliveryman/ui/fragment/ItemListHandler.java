package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Applies page results to OrderListFragment on the main thread; 33 is failure, 34 is a loaded
 * page, 35 is removal of the selected order.
 */
class ItemListHandler extends Handler {

    final OrderListFragment owner;

    ItemListHandler(OrderListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // loading failed: go back to the last page that the rows hold
            case OrderListFragment.MSG_LOAD_FAILED:
                // Page 1 is the floor; a failed refresh or a failed later page both leave the next
                // scroll asking for the page after the rows.
                owner.pageIndex = Math.max(1, (owner.orders.size() + 19) / 20);
                owner.showNoData(owner.orders.size() <= 0);
                break;

            // new page loaded
            case OrderListFragment.MSG_LOAD_OK:
                // A page 1 that brings a page starts a fresh list, so earlier pages are dropped
                // before merging; a message with no page keeps the rows.
                if (owner.pageIndex == 1 && owner.fetchedOrders != null) {
                    owner.orders.clear();
                }

                // Only a brought page tells whether more follow; a message with no page (a tab's
                // view created, or rows from the cache) changes neither hasMore nor pageIndex.
                if (owner.fetchedOrders != null) {
                    owner.hasMore = owner.fetchedOrders.size() > 0;
                }
                if (owner.fetchedOrders != null && owner.fetchedOrders.size() > 0) {
                    // size is taken before the page is added, so a page 1 that brought orders is
                    // cached for the next start.
                    final int size = owner.orders.size();
                    owner.orders.addAll(owner.fetchedOrders);
                    if (owner.pageIndex == 1 && owner.orders.size() != size) {
                        owner.cacheOrders(owner.orders);
                    }
                }
                // The page is merged, also an empty one, so a later message without a page keeps the rows.
                owner.fetchedOrders = null;

                owner.showNoData(owner.orders.size() <= 0);

                // Tab 0 and tab 3 each have their own adapter; every other tab shares tabAdapter.
                if (owner.tabIndex == 0) {
                    owner.normalAdapter.notifyDataSetChanged();
                } else if (owner.tabIndex == 3) {
                    owner.distributionAdapter.notifyDataSetChanged();
                } else {
                    owner.tabAdapter.notifyDataSetChanged();
                }

                break;

            // selected order handled: drop it from the list
            case OrderListFragment.MSG_REMOVE_SELECTED:
                // Removal goes by the order last chosen in ItemActionListener, so another pick
                // before this message arrives changes which order is removed.
                owner.orders.remove(owner.selectedOrder);
                if (owner.tabIndex == 0) {
                    owner.normalAdapter.notifyDataSetChanged();
                } else if (owner.tabIndex == 3) {
                    owner.distributionAdapter.notifyDataSetChanged();
                } else {
                    owner.tabAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

}
