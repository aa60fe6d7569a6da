/*
 * Refreshes the main activity when order broadcasts arrive: both handled actions refresh the order
 * count, then reload an order tab.
 */
package com.evnerel.deliveryman.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnerel.deliveryman.log.Logger;

class OrderBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    OrderBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(MainActivity.TAG,"=====onReceive=========");
        String action = intent.getAction();
        // The quantity action reloads whichever tab is open; a new order reloads the first tab.
        // Other actions are ignored.
        if (action.equals("action.load.order.quantity")) {
            activity.refreshOrderCount();
            activity.orderFragment.reloadCurrentTab();
        } else if (action.equals("action.new.order")) {
            activity.refreshOrderCount();
            activity.orderFragment.reloadFirstTab();
        }
    }
}
