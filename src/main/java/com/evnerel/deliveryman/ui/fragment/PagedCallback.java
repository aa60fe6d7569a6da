/*
 * Handles the reply to a page request made by PagedListFragment on the network thread. It parses
 * the JSON body, stores the rows in pendingItems, updates hasMore and posts MSG_UPDATE_LIST or
 * MSG_LOAD_FAILED to PagedHandler. Each branch posts one message, and that message is what clears
 * the fragment's isLoading flag.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.BillItem;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PagedCallback extends TextCallback {
    final PagedListFragment fragment;

    PagedCallback(PagedListFragment fragment) {
        this.fragment = fragment;
    }

    // 33: load failed, 34: list updated
    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        fragment.postLongToast(e.getMessage());
        // Failures send 33, so a later page gives back its increment.
        fragment.handler.sendEmptyMessage(PagedListFragment.MSG_LOAD_FAILED);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            // Page 1 replaces the list, so a failed first page still leaves it empty; PagedHandler
            // merges the rows on its own thread.
            fragment.pendingItems = new ArrayList();
            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    JSONArray data = result.optJSONArray("Data");
                    // With no Data array the update runs with pendingItems as the fresh empty
                    // list, so page 1 ends up empty and a later page adds nothing.
                    if (data == null) {
                        fragment.handler.sendEmptyMessage(PagedListFragment.MSG_UPDATE_LIST);
                    } else {
                        List<BillItem> tmpItems = JSON.parseArray(data.toString(), BillItem.class);
                        // hasMore follows whether this page had rows. For example, 20 rows keep
                        // paging, while 0 rows stop ListScrollListener until a page returns rows
                        // again.
                        fragment.hasMore = tmpItems != null && tmpItems.size() > 0;
                        if (tmpItems != null && tmpItems.size() > 0) {
                            fragment.pendingItems = tmpItems;
                        }
                        fragment.handler.sendEmptyMessage(PagedListFragment.MSG_UPDATE_LIST);
                    }
                } else {
                    // A refused reply posts the failure first, then shows the server's Message
                    // text or a default.
                    fragment.handler.sendEmptyMessage(PagedListFragment.MSG_LOAD_FAILED);
                    fragment.postLongToast(result.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                // A body that does not parse is handled like a refused reply, but with no toast.
                Logger.error(PagedListFragment.TAG, e.getMessage());
                fragment.handler.sendEmptyMessage(PagedListFragment.MSG_LOAD_FAILED);
            }
        } else {
            // A non-2xx status leaves pendingItems as it was, so only the page rollback or empty
            // view happens.
            fragment.handler.sendEmptyMessage(PagedListFragment.MSG_LOAD_FAILED);
        }
    }
}
