/*
 * Maps a checked tab button to the ViewPager page it shows.
 */
package com.evnerel.deliveryman.ui;

import android.widget.RadioGroup;

import com.evnerel.deliveryman.R;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Index starts at 0, so any id other than tab_order (page 1) or tab_my (page 2) selects
        // page 0.
        int index = 0;
        switch (checkedId) {
            case R.id.tab_order:
                index = 1;
                break;
            case R.id.tab_my:
                index = 2;
                break;
        }
        activity.viewPager.setCurrentItem(index);
    }
}
