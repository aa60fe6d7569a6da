/*
 * Handles the bill-list reply for FinancialFragment. Rows are parsed with fastjson into BillEntity
 * objects and stored in pendingItems before MSG_UPDATE_LIST is posted. A network error, an HTTP
 * error, a refusal or malformed JSON each post MSG_LOAD_FAILED. Network errors and refusals also
 * show a toast, while bad JSON is only logged.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.entity.BillEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

/**
 * Handles the bill list response for FinancialFragment and tells its handler the outcome: 18
 * means failure, 19 means loaded.
 */
class RecordListCallback extends TextCallback {

    final FinancialFragment owner;

    RecordListCallback(FinancialFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // Shows the exception's own message as the toast.
        owner.postLongToast(e.getMessage());
        owner.handler.sendEmptyMessage(FinancialFragment.MSG_LOAD_FAILED);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        if (response.isSuccessful()) {
            try {
                JSONObject jb = new JSONObject(responseBody);
                if (jb.optBoolean("Success", false)) {
                    JSONArray ja = jb.optJSONArray("Data");
                    // A success without a "Data" array still posts the update, and pendingItems
                    // keeps whatever it held before.
                    if (ja == null) {
                        owner.handler.sendEmptyMessage(FinancialFragment.MSG_UPDATE_LIST);
                    } else {
                        // An empty array gives an empty list rather than null.
                        owner.pendingItems = JSON.parseArray(ja.toString(), BillEntity.class);
                        owner.handler.sendEmptyMessage(FinancialFragment.MSG_UPDATE_LIST);
                    }
                } else {
                    owner.handler.sendEmptyMessage(FinancialFragment.MSG_LOAD_FAILED);
                    // The failure message is sent before the toast. The toast text is the server's
                    // "Message", or a fixed fallback.
                    owner.postLongToast(jb.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                owner.handler.sendEmptyMessage(FinancialFragment.MSG_LOAD_FAILED);
                // Bad JSON gives no toast; the parse error is only logged.
                Logger.error(FinancialFragment.TAG, e.getMessage());
            }
        } else {
            owner.handler.sendEmptyMessage(FinancialFragment.MSG_LOAD_FAILED);
        }
    }
}
