/*
 * Runnable that asks MainActivity to refresh its orders and then closes the detail screen through
 * onBackPressed.
 */
package com.evnerel.deliveryman.ui;

/**
 * 通知MainActivity后返回
 */
class DisOrderDetailRefreshTask implements Runnable {
    final DisOrderDetailCallback callback;

    DisOrderDetailRefreshTask(DisOrderDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MainActivity.refreshMainOrders(callback.activity);
        callback.activity.onBackPressed();
    }
}
