/*
 * Handles the reply to a bill-detail page request on the network thread. It parses the JSON body,
 * stores the parsed rows in the fragment's pendingItems, updates hasMore and posts MSG_UPDATE_LIST
 * or MSG_LOAD_FAILED to the fragment's handler, which merges the rows and updates the screen. Each
 * branch below posts one message, and that message is what lets the handler clear isLoading and,
 * on failure, step page back.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.entity.OrderEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillCallback extends TextCallback {
    final BillFragment fragment;

    BillCallback(BillFragment fragment) {
        this.fragment = fragment;
    }

    // 18: load failed, 19: list updated
    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        fragment.handler.sendEmptyMessage(BillFragment.MSG_LOAD_FAILED);
        fragment.postLongToast(e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            // Page 1 replaces the list, even when the reply is then refused; BillHandler merges
            // the rows on its own thread.
            fragment.pendingItems = new ArrayList();
            try {
                JSONObject result = new JSONObject(responseBody);
                // A missing or false Success flag counts as refused: the server's Msg text, or a
                // default, is shown as a toast.
                if (result.optBoolean("Success", false)) {
                    JSONArray data = result.optJSONArray("Data");
                    // With no Data array the update runs with pendingItems still the fresh empty
                    // list, so on page 1 the rows are cleared.
                    if (data == null) {
                        fragment.handler.sendEmptyMessage(BillFragment.MSG_UPDATE_LIST);
                    } else {
                        List<OrderEntity> tmpItems =
                                JSON.parseArray(data.toString(), OrderEntity.class);
                        // An empty page ends paging: hasMore false stops ListScrollListener. For
                        // example, page 4 returning [] leaves the 3 × 20 = 60 rows of pages 1 to
                        // 3.
                        fragment.hasMore = tmpItems != null && tmpItems.size() > 0;
                        // An empty page keeps pendingItems as the fresh empty list, so the handler
                        // still runs its merge step.
                        if (tmpItems != null && tmpItems.size() > 0) {
                            fragment.pendingItems = tmpItems;
                        }
                        fragment.handler.sendEmptyMessage(BillFragment.MSG_UPDATE_LIST);
                    }
                } else {
                    fragment.handler.sendEmptyMessage(BillFragment.MSG_LOAD_FAILED);
                    fragment.postLongToast(result.optString("Msg", "请求失败"));
                }
            } catch (JSONException e) {
                fragment.handler.sendEmptyMessage(BillFragment.MSG_LOAD_FAILED);
                Logger.error(BillFragment.TAG, e.getMessage());
            }
        } else {
            fragment.handler.sendEmptyMessage(BillFragment.MSG_LOAD_FAILED);
        }
    }
}
