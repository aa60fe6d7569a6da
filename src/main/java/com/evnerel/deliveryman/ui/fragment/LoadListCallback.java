/*
 * Loads the address list for ItemListFragment. The reply is parsed on the callback thread and left
 * in pendingItems, then the owner's handler is signalled to show it. Every failure path sends the
 * empty-state message instead.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.storage.TextCallback;

/**
 * 载入地址列表
 */
class LoadListCallback extends TextCallback {

    final ItemListFragment owner;

    LoadListCallback(ItemListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // Cleared on both failure and reply, before anything else, so the owner no longer counts a
        // load as running.
        owner.loading = false;
        // A network failure shows the empty state without a toast.
        owner.handler.sendEmptyMessage(ItemListFragment.MSG_SHOW_EMPTY);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        owner.loading = false;
        // A non-successful HTTP status only clears the flag; the screen is left as it was.
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(responseBody);
                // Both the Success flag and a Data array are required. An empty array still
                // reaches MSG_UPDATE, and ListHandler then keeps the old items, because it copies
                // pendingItems only when it is non-empty.
                if (result.optBoolean("Success", false) && result.optJSONArray("Data") != null) {
                    // Parsed here and handed over through pendingItems; ListHandler copies it into
                    // items on its own thread.
                    owner.pendingItems = JSON.parseArray(result.optJSONArray("Data").toString(), AddressEntity.class);
                    owner.handler.sendEmptyMessage(ItemListFragment.MSG_UPDATE);
                } else {
                    owner.handler.sendEmptyMessage(ItemListFragment.MSG_SHOW_EMPTY);
                    // The empty state and the server's Message toast appear together.
                    owner.postShortToast(result.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                // Unparseable JSON shows the empty state with no toast.
                owner.handler.sendEmptyMessage(ItemListFragment.MSG_SHOW_EMPTY);
            }
        }
    }

}
