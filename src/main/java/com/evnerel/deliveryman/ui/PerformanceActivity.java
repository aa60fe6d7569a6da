package com.evnerel.deliveryman.ui;

import android.os.Bundle;
import android.os.Handler;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.api.WalletApi;
import com.evnerel.deliveryman.entity.BusinessStatistics;
import com.evnerel.deliveryman.ui.fragment.DistributionReportFragment;
import com.evnerel.deliveryman.ui.fragment.PerformanceFragment;

/**
 * 绩效界面: the courier's statistics and their distribution report
 */
public class PerformanceActivity extends BaseActivity {
    static final String TAG = PerformanceActivity.class.getSimpleName();

    Handler handler = new PerformanceActivityHandler(this);
    BusinessStatistics statistics;
    int courierId;
    PerformanceFragment performanceFragment;
    /**
     * Set by PerformanceFragment before showDetail; the report's filter type.
     */
    public int detailType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_container);
        // The cache key includes this id, so each courier loads only their own statistics.
        courierId = XBApplication.getInstance().getUserId();
        performanceFragment = PerformanceFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, performanceFragment).commit();
        // The cached statistics are shown until the request answers (18).
        statistics = BusinessStatistics.load(this, "courier_bis_" + courierId);
        // The answer comes back through PerformanceCallback.
        WalletApi.getInstance().getPerformance(new PerformanceCallback(this));
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // The fragment's view exists only once onStart has run the transaction.
        if (statistics != null && performanceFragment.getView() != null) {
            performanceFragment.bindData(statistics);
        }
    }

    /**
     * 明细: the distribution report for detailType, on the back stack.
     */
    public void showDetail() {
        // detailType must already be set. Back returns to the statistics screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DistributionReportFragment.newInstance(detailType, 0)).addToBackStack(null).commit();
    }
}
