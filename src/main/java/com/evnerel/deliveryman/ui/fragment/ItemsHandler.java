/*
 * Applies results for DisOrderItemsFragment on the fragment's thread. A load replaces the whole
 * order list and recomputes the amount and goods totals shown by the host. A refused load shows
 * the empty view. A handled order is subtracted from the totals.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.evnerel.deliveryman.entity.DeliveryOrder;

import java.util.ArrayList;

class ItemsHandler extends Handler {
    final DisOrderItemsFragment fragment;

    ItemsHandler(DisOrderItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case DisOrderItemsFragment.MSG_SHOW_EMPTY: // nothing to show
                fragment.showNoData(true);
                break;
            case DisOrderItemsFragment.MSG_UPDATE_LIST: // list loaded
                ArrayList<DeliveryOrder> items = fragment.items;
                if (fragment.pendingItems != null && fragment.pendingItems.size() > 0) {
                    items.clear();
                    items.addAll(fragment.pendingItems);
                    // Cleared after copying, so a later reply without a Data array finds it empty
                    // and empties the list rather than showing these rows again.
                    fragment.pendingItems.clear();
                    // Totals are rebuilt from zero; for example, orders of 12.5 and 7.5 with 2 and
                    // 3 goods give 20.0 and 5.
                    fragment.totalAmount = fragment.totalCount = 0;
                    for (DeliveryOrder item : items) {
                        fragment.totalAmount += item.collectionAmount;
                        fragment.totalCount += item.goodsNumber;
                    }
                    fragment.activity.updateTotals(fragment.totalAmount, fragment.totalCount);
                } else {
                    // On an empty load the totals and the host's display keep their previous
                    // values.
                    items.clear();
                }
                fragment.adapter.notifyDataSetChanged();
                break;
            case DisOrderItemsFragment.MSG_ITEM_DELETED: // selected item handled
                // When the goods count drops to 0, the host's onAllItemsRemoved runs instead of
                // updateTotals, and the break skips the row removal below.
                fragment.totalAmount -= fragment.selectedItem.collectionAmount;
                fragment.totalCount -= fragment.selectedItem.goodsNumber;
                if (fragment.totalCount == 0) {
                    fragment.activity.onAllItemsRemoved();
                    break;
                } else
                    fragment.activity.updateTotals(fragment.totalAmount, fragment.totalCount);
                fragment.items.remove(fragment.selectedItem);
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
        }
    }
}
