/*
 * Keeps the tab bar and the pages in step when the user swipes.
 */
package com.evnerel.deliveryman.ui;

import android.support.v4.view.ViewPager;

import com.evnerel.deliveryman.ui.fragment.MyFragment;

/**
 * viewpager滑动事件
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // tabButtons and pages share one index order; page 2 must be a MyFragment, and its data
        // reloads on every selection.
        activity.tabButtons[position].setChecked(true);
        activity.initPages();
        if (position == 2) {//我的
            MyFragment fragment = (MyFragment) activity.pages[position];
            fragment.loadData();
        }
    }
}
