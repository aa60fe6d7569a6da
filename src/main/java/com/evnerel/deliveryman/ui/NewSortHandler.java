/*
 * Runs NewSortActivity's UI reactions for the numeric codes its network callbacks post: 16 redraws
 * the address list, 17 refreshes main orders, toasts and closes, 18 toasts the error text.
 */
package com.evnerel.deliveryman.ui;

import android.os.Handler;
import android.os.Message;

class NewSortHandler extends Handler {

    final NewSortActivity activity;

    NewSortHandler(NewSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 16://更新商圈数据
                activity.updateAddressList();
                break;
            case 17://配拣成功
                MainActivity.refreshMainOrders(activity);
                activity.showToast("操作成功");
                activity.finish();
                break;
            case 18://配拣失败
                // Message 18 must carry a non-null obj.
                String message=msg.obj.toString();
                activity.showToast(message);
                break;
        }
    }
}
