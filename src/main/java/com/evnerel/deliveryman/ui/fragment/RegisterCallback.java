/*
 * Handles the reply to the courier registration request from RegisterFragment. It always closes
 * the progress dialog first. Success is sent to the fragment's handler with the cellphone number,
 * and every other outcome becomes a long toast.
 */
package com.evnerel.deliveryman.ui.fragment;

import android.os.Message;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;

class RegisterCallback extends TextCallback {

    /**
     * Read for its cellphone, handler and toast helpers.
     */
    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        super.onFailure(request, e);
        // Closes the dialog that submitRegistration opened before sending the request.
        fragment.hideProgress();
        // Network failures show the generic text, not the exception's message.
        fragment.postLongToast(BaseFragment.DEFAULT_ERROR_MESSAGE);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        super.onResponse(response);
        // Hidden before the result is examined, so it closes on every kind of reply.
        fragment.hideProgress();
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(responseBody);
                if (result != null && result.optBoolean("Success", false)) {
                    // The success result is passed on through the handler so that the activity call
                    // runs on the handler's thread.
                    Message msg = new Message();
                    msg.what = RegisterFragment.MSG_REGISTER_SUCCESS;
                    // The number that came from the fragment's arguments, not from the form.
                    msg.obj = fragment.cellphone;
                    fragment.handler.sendMessage(msg);
                } else {
                    // The server's Message is shown when present, otherwise the generic text.
                    fragment.postLongToast(result.optString("Message", BaseFragment.DEFAULT_ERROR_MESSAGE));
                }
            } catch (JSONException e) {
                Logger.error(RegisterFragment.TAG, e.getMessage());
                fragment.postLongToast(BaseFragment.DEFAULT_ERROR_MESSAGE);
            }
        } else {
            // A non-successful HTTP status gets the same generic toast as a network failure.
            fragment.postLongToast(BaseFragment.DEFAULT_ERROR_MESSAGE);
        }
    }

}
