package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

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

        switch (msg.what) {
            // loading failed
            case 33:
                owner.showNoData(true);
                break;

            // list loaded and totals computed
            case 34:
                MainActivity.refreshMainOrders(owner.getActivity());
                // Totals of zero orders or zero pieces are treated as empty, and the activity is
                // told instead.
                if (owner.totalOrders != 0 && owner.totalPieces != 0) {
                    // activity is null after the fragment detaches, so a message that arrives late
                    // would throw here.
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
