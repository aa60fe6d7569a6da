package com.evnerel.deliveryman.ui;

import android.os.Handler;
import android.os.Message;

class PerformanceActivityHandler extends Handler {
    final PerformanceActivity activity;

    PerformanceActivityHandler(PerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 18:
                // The cache file name is keyed by courier id, so each courier's statistics are
                // saved to a separate cache.
                // Saving runs before display, so the cache holds the same data the chart shows.
                activity.statistics.save(activity, "courier_bis_" + activity.courierId);
                activity.performanceFragment.bindData(activity.statistics);
                break;
        }
    }
}
