/*
 * Applies network results to MyFragment on the handler's thread: each message saves the object its
 * callback stored, then reloads it and repaints.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class MyFragmentHandler extends Handler {

    final MyFragment fragment;

    MyFragmentHandler(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MyFragment.MSG_SUMMARY:
                if (fragment.summary != null) {
                    // Saving must come before the refresh, because refreshSummary and
                    // refreshAccount reload from storage and would otherwise show the older copy.
                    fragment.summary.save(fragment.getActivity());
                }
                fragment.refreshSummary();
                break;
            case MyFragment.MSG_ACCOUNT:
                if (fragment.account != null) {
                    fragment.account.save(fragment.getActivity());
                }
                fragment.refreshAccount();
                break;
            default:
                break;
        }
    }
}
