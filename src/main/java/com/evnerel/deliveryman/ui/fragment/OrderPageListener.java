/*
 * Keeps the tab row and list in step with the pager: selecting page p checks tab button p,
 * underlines badge p and reloads list p, so each page change fetches that tab's first page again.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class OrderPageListener extends ViewPager.SimpleOnPageChangeListener {

    final OrderFragment orderFragment;

    OrderPageListener(OrderFragment fragment) {
        this.orderFragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        RadioButton tab = (RadioButton) orderFragment.tabButtons.get(position);
        tab.setChecked(true);
        orderFragment.selectTab(position);
        OrderListFragment orderList = (OrderListFragment) orderFragment.fragments.get(position);
        orderList.reloadData();
    }

}
