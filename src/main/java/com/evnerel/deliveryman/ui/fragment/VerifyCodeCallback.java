/*
 * Handles the reply to LoginFragment's verification-code request. Every path first hides the
 * progress indicator. Only a 2xx reply whose "Success" flag is true starts LoginFragment's
 * countdown. Network errors, other status codes and malformed JSON all show the default failure
 * text.
 */
package com.evnerel.deliveryman.ui.fragment;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements Callback {

    final LoginFragment presenter;

    VerifyCodeCallback(LoginFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Logger.error(LoginFragment.TAG, "error:" + e.getMessage());
        presenter.hideProgress();
        presenter.postShortToast("请求失败");
    }

    @Override
    public void onResponse(Response response) throws IOException {
        presenter.hideProgress();
        final String responseBody = response.body().string();
        Logger.debug(LoginFragment.TAG, "res:" + responseBody);
        if (response.isSuccessful()) {
            try {
                JSONObject responseObj = new JSONObject(responseBody);
                if (responseObj.optBoolean("Success", false)) {
                    presenter.startCountdown();
                } else {
                    // A refusal from the server shows its own "Message", falling back to the
                    // default text when that field is absent.
                    presenter.postShortToast(responseObj.optString("Message", "请求失败"));
                }
            } catch (JSONException e) {
                Logger.error(LoginFragment.TAG, e.getMessage());
                presenter.postShortToast("请求失败");
            }
        } else {
            presenter.postShortToast("请求失败");
        }
    }
}
