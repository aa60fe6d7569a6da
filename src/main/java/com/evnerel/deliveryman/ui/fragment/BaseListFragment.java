/*
 * Base for the list screens: it inflates a layout holding a swipe-to-refresh container, a ListView
 * without dividers and an empty-state view. It hooks the refresh gesture to onRefresh and list
 * scrolling to a ListScrollListener. Subclasses set their adapter after calling
 * super.onViewCreated, override onRefresh to reload, and implement loadData for the next page.
 * ListScrollListener reads isLoading and hasMore to decide when to call loadData, and subclasses
 * call showNoData when a load ends.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.ui.wiget.XBNoDataView;

/**
 * Base Fragment class containing ListView.
 */
public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = BaseListFragment.class.getSimpleName();

    protected ListView listView = null;
    protected SwipeRefreshLayout refreshLayout = null;
    protected XBNoDataView noDataView;
    /**
     * Set by ListScrollListener when it starts a page load; it acts again only once this is
     * cleared where the page result lands.
     */
    protected boolean isLoading = false;
    /**
     * ListScrollListener acts only while this is true; a page result with no rows clears it.
     */
    protected boolean hasMore = true;

    /**
     * Created with the fragment, so it exists before onViewCreated attaches it. It holds this
     * fragment so it can read the paging flags and call loadData.
     */
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.invite_split));
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setDivider(null);
        noDataView = (XBNoDataView) view.findViewById(R.id.no_data);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(scrollListener);
        // The ListView shows noDataView in place of rows whenever its adapter is empty, so
        // showNoData only has to set the text.
        listView.setEmptyView(noDataView);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The null check covers calls made before onViewCreated has looked up the layout.
     */
    private void stopRefreshing(boolean loadFailed) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * ListScrollListener calls this to fetch the next page; the subclass's result handling must
     * clear isLoading, or no further page is asked for.
     */
    protected abstract void loadData();

    protected void showNoData(boolean showBtn) {
        showNoData(showBtn, "暂无数据");
    }

    /**
     * Sets the text that the empty view will show and ends any running refresh spinner; showBtn is
     * handed on to stopRefreshing.
     */
    protected void showNoData(boolean showBtn, String text) {
        noDataView.setNoDataText(text);
        stopRefreshing(showBtn);
    }
}
