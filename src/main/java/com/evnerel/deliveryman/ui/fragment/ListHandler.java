package com.evnerel.deliveryman.ui.fragment;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler {

    final ItemListFragment owner;

    ListHandler(ItemListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 33 means the load failed or returned nothing, so the empty-data view is shown.
            case ItemListFragment.MSG_SHOW_EMPTY:
                owner.showNoData(true, "暂无数据");
                break;
            case ItemListFragment.MSG_UPDATE:
                // An entry that a delete reply names leaves the list; one already gone is skipped.
                if (msg.obj != null) {
                    owner.items.remove(msg.obj);
                }
                // A fresh result in pendingItems replaces the list and is then cleared, so the same
                // message 34 can later redraw after a delete without reloading old data.
                if (owner.pendingItems != null && owner.pendingItems.size() > 0) {
                    owner.items.clear();
                    owner.items.addAll(owner.pendingItems);
                    owner.pendingItems.clear();
                }
                if (owner.items.size() > 0) {
                    owner.showNoData(false, "暂无数据");
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.showNoData(true, "暂无数据");
                }
                // The list is saved to the cache every time, including when it is empty.
                owner.saveCache(owner.items);
                break;
        }
    }
}
