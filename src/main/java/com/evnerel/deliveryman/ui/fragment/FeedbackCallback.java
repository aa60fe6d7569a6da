/*
 * Reports the result of a feedback submission as a short toast and closes the progress indicator
 * that FeedbackFragment opened before sending. Success needs both a 2xx status and a true Success
 * flag in the JSON body. A refused reply or a body that does not parse shows the failure toast.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback extends TextCallback {

    final FeedbackFragment fragment;

    FeedbackCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.error(FeedbackFragment.TAG, e.getMessage());
        fragment.postShortToast("反馈失败" + e.getMessage());
        // Closed on this path as well, so each outcome of the request ends the progress display.
        fragment.hideProgress();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        // Closed before the status check so it goes away even for a non-2xx reply, which shows no
        // toast.
        fragment.hideProgress();
        if (response.isSuccessful()) {
            Logger.debug(FeedbackFragment.TAG, "result:" + responseBody);
            try {
                JSONObject result = new JSONObject(responseBody);
                if (result.optBoolean("Success", false)) {
                    fragment.postShortToast("反馈成功");
                } else {
                    fragment.postShortToast("反馈失败");
                }
            } catch (JSONException e) {
                fragment.postShortToast("反馈失败");
            }
        }
    }
}
