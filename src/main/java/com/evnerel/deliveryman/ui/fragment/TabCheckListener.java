/*
 * Turns a tab click into a page change: the checked button's place in tabButtons is its page
 * position, so the second visible button selects page 1.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final OrderFragment orderFragment;

    TabCheckListener(OrderFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton tab = (RadioButton) orderFragment.tabGroup.findViewById(checkedId);
        int index = orderFragment.tabButtons.indexOf(tab);
        orderFragment.viewPager.setCurrentItem(index);
    }
}
