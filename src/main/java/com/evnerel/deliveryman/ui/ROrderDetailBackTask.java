/*
 * Runnable that asks MainActivity to refresh its orders and then closes the ROrderDetailActivity
 * screen with onBackPressed.
 */
package com.evnerel.deliveryman.ui;

/**
 * 通知MainActivity后返回
 */
class ROrderDetailBackTask implements Runnable {
    final ROrderDetailCallback callback;

    ROrderDetailBackTask(ROrderDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MainActivity.refreshMainOrders(callback.activity);
        callback.activity.onBackPressed();
    }
}
