/*
 * Runnable, posted after a successful withdrawal reply, that closes the account screen by calling
 * onBackPressed on the activity held by its callback.
 */
package com.evnerel.deliveryman.ui;

/**
 * 返回上一界面
 */
class AccountExtractSuccessTask implements Runnable {
    final AccountExtractCallback callback;

    AccountExtractSuccessTask(AccountExtractCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.onBackPressed();
    }
}
