/*
 * Supplies OrderFragment's fragments list as pager pages, in the same order as its visible tab
 * buttons; that list must be filled before the adapter is attached, since the count and items come
 * straight from it.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class OrderPagerAdapter extends FragmentPagerAdapter {

    final OrderFragment orderFragment;

    public OrderPagerAdapter(OrderFragment fragment, FragmentManager fm) {
        super(fm);
        this.orderFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) orderFragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return orderFragment.fragments.size();
    }

}
