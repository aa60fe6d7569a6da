package com.evnerel.deliveryman.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.as;
import android.support.v4.app.bd;

/**
 * Pager adapter backed directly by the OrderFragment's fragments list; that list must be filled
 * before setAdapter is called.
 */
class OrderPagerAdapter extends bd {

    final OrderFragment orderFragment;

    public OrderPagerAdapter(OrderFragment fragment, as fm) {
        super(fm);
        this.orderFragment = fragment;
    }

    @Override
    public Fragment a(int position) {
        return (Fragment) orderFragment.fragments.get(position);
    }

    @Override
    public int b() {
        return orderFragment.fragments.size();
    }

}
