/*
 * Handles one page of the invited-list request for InviteListFragment. Rows are parsed with
 * fastjson into AuditEntity objects and placed in the fragment's pendingRecords before
 * MSG_LOAD_DONE is sent, and InviteListHandler then merges them into the list. A network error, an
 * HTTP error, a refusal or bad JSON each send MSG_LOAD_FAILED. Network errors and refusals also
 * show a toast.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.entity.AuditEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

/**
 * Reports page results through the handler: 18 on failure, 19 with the new rows placed in
 * pendingRecords.
 */
class InviteListCallback extends TextCallback {

    final InviteListFragment owner;

    InviteListCallback(InviteListFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // The toast text is the exception's own message.
        owner.postLongToast(e.getMessage());
        owner.handler.sendEmptyMessage(InviteListFragment.MSG_LOAD_FAILED);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            Logger.debug(InviteListFragment.TAG, "result:" + responseBody);
            try {
                JSONObject jb = new JSONObject(responseBody);
                if (jb.optBoolean("Success", false)) {
                    JSONArray ja = jb.optJSONArray("Data");
                    if (ja == null) {
                        // A success with no "Data" array still counts as done. pendingRecords is
                        // left untouched, so the handler works from what it already holds: null
                        // before any rows came, or the list it emptied after the last merge.
                        owner.handler.sendEmptyMessage(InviteListFragment.MSG_LOAD_DONE);
                    } else {
                        // An empty array gives an empty list, and the handler takes that as the
                        // end of the data.
                        owner.pendingRecords = JSON.parseArray(ja.toString(), AuditEntity.class);
                        owner.handler.sendEmptyMessage(InviteListFragment.MSG_LOAD_DONE);
                    }
                } else {
                    owner.handler.sendEmptyMessage(InviteListFragment.MSG_LOAD_FAILED);
                    // Shows the server's "Message", or a fixed fallback text when the field is
                    // absent.
                    owner.postLongToast(jb.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                owner.handler.sendEmptyMessage(InviteListFragment.MSG_LOAD_FAILED);
                Logger.error(InviteListFragment.TAG, e.getMessage());
            }
        } else {
            owner.handler.sendEmptyMessage(InviteListFragment.MSG_LOAD_FAILED);
        }
    }
}
