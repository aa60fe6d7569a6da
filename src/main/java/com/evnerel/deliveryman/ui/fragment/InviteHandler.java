/*
 * Applies the outcome of the invite request to InviteFragment. Message 16 saves and shows the
 * freshly parsed inviteInfo, message 17 shows the saved copy again, and other codes are ignored.
 * The handler is created when the fragment is constructed, so it runs on that thread's looper.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class InviteHandler extends Handler {

    final InviteFragment owner;

    InviteHandler(InviteFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A result that lands after the fragment has left its activity is dropped.
        if (owner.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            // 邀请信息已从服务器取得
            case 16:
                // Saving before showing means a later fall back to local data shows these figures
                // rather than older ones.
                owner.inviteInfo.save(owner.getActivity());
                owner.showInviteInfo(owner.inviteInfo);
                break;
            // 显示本地保存的邀请信息
            case 17:
                owner.loadLocalInfo();
                break;
        }
    }
}
