package com.evnerel.deliveryman.ui.adapter;

import android.widget.BaseAdapter;

/**
 * 列表适配器基类; subclasses that hold their items override getItem and getItemId.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        // Null by default, so a subclass must override this to give callers its items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id is stable only while rows keep their place.
        return position;
    }
}
