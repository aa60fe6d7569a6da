/*
 * Parses the reply to the invite statistics request and reports to InviteFragment's handler. When
 * "Success" is true and a "Data" object is present, fastjson maps it onto InviteStatistics and the
 * callback sends 16. A refusal, missing data or malformed JSON sends 17, so the saved figures stay
 * on screen. A network failure is only logged. A non-successful HTTP status sends nothing.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.entity.InviteStatistics;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

class InviteInfoCallback extends TextCallback {

    final InviteFragment owner;

    InviteInfoCallback(InviteFragment ownerFragment) {
        this.owner = ownerFragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        Logger.debug(InviteFragment.TAG, "====load fail======");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // responseBody belongs to the base class and is read only after super.onResponse has run.
        super.onResponse(response);
        if (response.isSuccessful()) {
            Logger.debug(InviteFragment.TAG, responseBody);
            try {
                JSONObject jb = new JSONObject(responseBody);
                if (jb.optBoolean("Success", false)) {
                    // A success without a "Data" object falls back to message 17, like a refusal.
                    JSONObject jData = jb.optJSONObject("Data");
                    // inviteInfo is set on the owner before the message is sent, so the handler
                    // finds the data when it handles 16. A null result from the parser also falls
                    // through to 17.
                    owner.inviteInfo = jData == null ? null : JSON.parseObject(jData.toString(), InviteStatistics.class);
                    if (owner.inviteInfo != null) {
                        owner.handler.sendEmptyMessage(16);
                        return;
                    }
                }
                owner.handler.sendEmptyMessage(17);
            } catch (JSONException e) {
                owner.handler.sendEmptyMessage(17);
            }
        }
    }
}
