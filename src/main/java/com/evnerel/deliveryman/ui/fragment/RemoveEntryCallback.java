/*
 * Handles the reply to deleting one address entry for ItemListFragment. A confirmed delete hands
 * the entry to the owner's handler. Network failures show a long toast and are logged, while a
 * refused or malformed reply only gets a log line.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.entity.AddressEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

/**
 * 删除地址条目
 */
class RemoveEntryCallback extends TextCallback {
    final ItemListFragment owner;
    /**
     * The entry to take out of the owner's list once the server confirms.
     */
    final AddressEntity item;

    RemoveEntryCallback(ItemListFragment owner, AddressEntity item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // A null exception message becomes the default text in BaseHandler.
        owner.postLongToast(e.getMessage());
        Logger.error(ItemListFragment.TAG, e.getMessage());
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        // A non-successful HTTP status is ignored without any message.
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(responseBody);
                // When Success is false or missing, nothing is shown and the entry stays in the
                // list.
                if (result != null && result.optBoolean("Success", false)) {
                    // Message 34 carries the entry to the handler, which takes it out of the list on the
                    // main thread, if it is still there, and redraws the list.
                    owner.handler.obtainMessage(ItemListFragment.MSG_UPDATE, item).sendToTarget();
                }
            } catch (JSONException e) {
                // Unparseable JSON is only logged; the user sees no change.
                Logger.error(ItemListFragment.TAG, e.getMessage());
            }
        }
    }
}
