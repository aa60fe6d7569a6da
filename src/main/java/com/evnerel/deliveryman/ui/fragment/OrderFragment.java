/*
 * Hosts the order lists as pages of a ViewPager, with a matching row of radio-button tabs and a
 * row of badge views under them. The pickup, sorting and distribution permissions, read from
 * XBApplication in onCreate, decide which of the five tab buttons appear. Each visible button gets
 * an OrderListFragment built with the button's index among all five, plus a NumBadgeView. Page
 * positions therefore run without gaps while list indexes keep them. Tab clicks reach the pager
 * through TabCheckListener, and page changes come back through OrderPageListener to the tabs,
 * underline and list reload.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.ui.wiget.NumBadgeView;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {

    private static final String TAG = OrderFragment.class.getSimpleName();
    RadioGroup tabGroup = null;
    ViewPager viewPager = null;
    /**
     * Pages in visible-tab order, read by OrderPagerAdapter, OrderPageListener and
     * TabCheckListener; filled in onViewCreated.
     */
    ArrayList fragments;
    private OrderPagerAdapter pagerAdapter = null;
    private boolean hasSorting = true;
    private boolean hasPickup = true;
    private boolean hasDistribution = true;
    /**
     * Parallel to fragments: the button at page position p belongs to the list at position p.
     */
    ArrayList tabButtons = null;
    private ArrayList tabViews = null;
    private LinearLayout tabUnderline = null;
    private RadioGroup.OnCheckedChangeListener checkListener = new TabCheckListener(this);
    private ViewPager.OnPageChangeListener pageListener = new OrderPageListener(this);
    /**
     * Last counts passed to setCounts, kept so that badges created afterwards can show them.
     */
    private int[] counts;

    /**
     * @return A new instance of fragment OrderFragment.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public OrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XBApplication app = XBApplication.getInstance();
        hasSorting = app.isSortingPermission();
        hasPickup = app.isPickupPermission();
        hasDistribution = app.isDistributionPermission();

        Logger.debug(TAG,
                "isSortingPermission:" + hasSorting
                        + "; isPickupPermission:" + hasPickup
                        + "; isDistributionPermission:" + hasDistribution);
        pagerAdapter = new OrderPagerAdapter(this, getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        tabGroup = (RadioGroup) v.findViewById(R.id.tools);
        tabGroup.setOnCheckedChangeListener(checkListener);
        tabUnderline = (LinearLayout) v.findViewById(R.id.layout_under_line_num);

        // Every button starts hidden, and the permission checks below turn on the allowed ones.
        int childCount = tabGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tabGroup.getChildAt(i);
            child.setVisibility(View.GONE);
        }

        if (hasPickup) {
            tabGroup.getChildAt(0).setVisibility(View.VISIBLE);
            // Button 4 is shown when either pickup or distribution is allowed.
            tabGroup.getChildAt(4).setVisibility(View.VISIBLE);
        }
        if (hasSorting) {
            tabGroup.getChildAt(1).setVisibility(View.VISIBLE);
            tabGroup.getChildAt(2).setVisibility(View.VISIBLE);
        }
        if (hasDistribution) {
            tabGroup.getChildAt(3).setVisibility(View.VISIBLE);
            tabGroup.getChildAt(4).setVisibility(View.VISIBLE);
        }

        fragments = new ArrayList();
        tabButtons = new ArrayList();
        tabViews = new ArrayList();
        // Example: with only the sorting permission, buttons 1 and 2 are visible, giving pages 0
        // and 1 whose lists use indexes 1 and 2.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
            if (rb.getVisibility() == View.VISIBLE) {
                tabButtons.add(rb);
                fragments.add(OrderListFragment.newInstance(i));

                NumBadgeView itemView = new NumBadgeView(getActivity(), i);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tabViews.add(itemView);
                tabUnderline.addView(itemView, params);
            }
        }

        if (tabViews != null && tabViews.size() > 0) {
            NumBadgeView first = (NumBadgeView) tabViews.get(0);
            // The first visible tab starts underlined to match the pager's initial page 0.
            first.showUnderline();
        }
        // Counts that arrived before the tabs existed are shown now.
        if (counts != null) {
            setCounts(counts);
        }

        viewPager = (ViewPager) v.findViewById(R.id.order_content);
        viewPager.setOnPageChangeListener(pageListener);
        // The adapter is attached only after fragments is filled, because OrderPagerAdapter takes
        // its count and items from that list.
        viewPager.setAdapter(pagerAdapter);
        // With no permissions no tab is visible and there is no list to load.
        if (fragments.size() > 0) {
            OrderListFragment firstTab = (OrderListFragment) fragments.get(0);
            firstTab.reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void selectTab(int position) {
        // position is a page position and indexes tabViews directly; clearing every underline
        // first leaves exactly one shown.
        for (NumBadgeView tab : (ArrayList<NumBadgeView>) tabViews) {
            tab.hideUnderline();
        }
        NumBadgeView curTab = (NumBadgeView) tabViews.get(position);
        curTab.showUnderline();
    }

    public void setCurrentTab(int index) {
        // index is a page position, not a list index, and viewPager exists only after
        // onViewCreated.
        viewPager.setCurrentItem(index);
    }

    public void setCounts(int[] counts) {
        this.counts = counts;
        if (tabViews != null) {
            for (NumBadgeView tab : (ArrayList<NumBadgeView>) tabViews) {
                // Each badge takes the entry at its getPosition(), so counts must be long enough
                // for the highest position among the visible badges.
                tab.setNum(String.valueOf(this.counts[tab.getPosition()]));
            }
        }
    }

    public void reloadCurrentTab() {
        // Call only after onViewCreated, since fragments and viewPager are set there.
        if (fragments.size() > 0) {
            OrderListFragment orderList = (OrderListFragment) fragments.get(viewPager.getCurrentItem());
            orderList.reloadData();
        }
    }

    public void reloadFirstTab() {
        if (fragments.size() > 0) {
            OrderListFragment orderList = (OrderListFragment) fragments.get(0);
            orderList.reloadData();
        }
    }
}
