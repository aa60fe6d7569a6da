package com.evnerel.deliveryman.ui.fragment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;

import java.io.IOException;

/**
 * Network callback for the order list; it runs off the main thread and hands the body to the
 * fragment to parse.
 */
class ItemLoadCallback implements Callback {

    final OrderListFragment owner;

    ItemLoadCallback(OrderListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.error(OrderListFragment.TAG, e.getMessage());
        // Cleared on both paths so the next load is not blocked.
        owner.isLoading = false;
        // With rows in memory the failure (33) is reported as such, which lays nothing out again;
        // with none, the cache is shown if there is one.
        if (owner.orders.size() > 0) {
            owner.handler.sendEmptyMessage(OrderListFragment.MSG_LOAD_FAILED);
        } else {
            owner.loadFromCache();
        }
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Logger.error(OrderListFragment.TAG, "tabIndex:" + owner.tabIndex + "," + response.code() + ";" + response.message());
        owner.isLoading = false;

        // A non-2xx response only clears the flag; nothing is shown or reloaded.
        if (response.isSuccessful()) {
            owner.parseResponseBody(response.body().string());
        }
    }

}
