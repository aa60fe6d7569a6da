package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.evnerel.deliveryman.entity.DeliveryOrder;
import com.evnerel.deliveryman.ui.MainActivity;

/**
 * Applies the pick-up list result on the main thread; 33 is failure, 34 means items and totals are
 * ready.
 */
class OrderDetailHandler extends Handler {

    final OrderDetailFragment owner;

    OrderDetailHandler(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A reply's list replaces items here, on the main thread, and the totals are reset and
        // recomputed from it, e.g. two orders of 2 orders and 3 pieces each give 4 orders and 6
        // pieces.
        if (owner.pendingItems != null) {
            owner.items.clear();
            owner.items.addAll(owner.pendingItems);
            owner.pendingItems = null;
            owner.totalOrders = owner.totalPieces = 0;
            owner.totalFee = 0;
            for (Object o : owner.items) {
                DeliveryOrder order = (DeliveryOrder) o;
                owner.totalFee += order.collectionAmount;
                owner.totalOrders += order.orderCount;
                owner.totalPieces += order.pieceCount;
            }
            owner.adapter.notifyDataSetChanged();
        }
        // An order the delete reply names leaves the list here, and the totals with it, once.
        if (msg.obj != null && owner.items.remove(msg.obj)) {
            DeliveryOrder item = (DeliveryOrder) msg.obj;
            owner.totalFee -= item.collectionAmount;
            owner.totalOrders -= item.arriveNumber;
            owner.totalPieces -= item.goodsNumber;
        }

        switch (msg.what) {
            // loading failed
            case OrderDetailFragment.MSG_LOAD_FAILED:
                owner.showNoData(true);
                break;

            // list loaded and totals computed
            case OrderDetailFragment.MSG_UPDATE:
                // A reply that lands after the screen has gone has no activity to tell.
                if (owner.activity == null) {
                    break;
                }
                MainActivity.refreshMainOrders(owner.getActivity());
                // Totals of zero orders or zero pieces are treated as empty, and the activity is
                // told instead.
                if (owner.totalOrders != 0 && owner.totalPieces != 0) {
                    owner.activity.showTotals(owner.totalFee, owner.totalOrders, owner.totalPieces);
                    if (owner.items.size() > 0) {
                        owner.showNoData(false);
                        owner.adapter.notifyDataSetChanged();
                    } else {
                        owner.showNoData(true);
                    }
                } else {
                    owner.activity.onOrdersEmpty();
                }
                break;
        }

    }

}
