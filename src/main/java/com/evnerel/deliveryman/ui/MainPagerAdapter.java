/*
 * Serves the main activity's fragment array to the ViewPager.
 */
package com.evnerel.deliveryman.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // initPages runs before each lookup, so the activity can fill its pages array before a
        // slot is read.
        activity.initPages();
        return activity.pages[position];
    }

    @Override
    public int getCount() {
        return activity.pages.length;
    }
}
