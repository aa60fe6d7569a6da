/*
 * Loads the first page of the courier's messages through UserApi and shows them in a list that
 * falls back to an empty view. MessageListCallback handles the network answer: it parses the body
 * and posts either the parsed list to showMessages or an error text to showLoadFailed with
 * runOnUiThread. The adapter reads the same messages list, so showMessages replaces its contents
 * in place and then notifies the adapter. The failure dialog's button calls reload again.
 */
package com.evnerel.deliveryman.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.api.UserApi;
import com.evnerel.deliveryman.entity.MessageEntity;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.TextCallback;
import com.evnerel.deliveryman.ui.adapter.MessageAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息界面: the courier's messages; a failed load offers a reload
 */
public class MsgActivity extends BaseActivity {
    static final String TAG = MsgActivity.class.getSimpleName();

    /**
     * The adapter reads this list. It is changed only in showMessages, on the UI thread, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList messages = new ArrayList();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_msg);
        ListView listView = (ListView) findViewById(R.id.message_list);
        listView.setEmptyView(findViewById(R.id.message_empty));
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        reload();
    }

    /**
     * 加载消息, the first 20.
     */
    void reload() {
        // Each request gets a new callback, so a reload does not depend on an earlier one.
        UserApi.getInstance().getMessageList(1, 20, new MessageListCallback());
    }

    /**
     * Runs on the UI thread.
     */
    private void showMessages(List<MessageEntity> list) {
        // Clearing first makes a reload replace the shown messages rather than append to them.
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread; either button reloads (MsgActivityDialogListener).
     */
    private void showLoadFailed(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("重新加载", new MsgActivityDialogListener(this))
                .show();
    }

    /**
     * 消息列表请求回调: hands the result to the UI thread.
     */
    private class MessageListCallback extends TextCallback {

        @Override
        public void onFailure(Request request, IOException e) {
            // The superclass handles the failure first; the user then gets the generic message.
            super.onFailure(request, e);
            postFailed(defaultErrorMessage);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The superclass call comes first; responseBody, read below, is a field of
            // TextCallback.
            super.onResponse(response);
            // Any HTTP status outside 200–299 is treated as a failed load with the generic
            // message.
            if (!response.isSuccessful()) {
                postFailed(defaultErrorMessage);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                JSONArray data = jsonObject.optJSONArray("Data");
                // The load counts as a success only if Success is true and Data is an array. A
                // missing Success counts as false, and a Data that is not an array gives null.
                if (jsonObject.optBoolean("Success", false) && data != null) {
                    // fastjson parses the array text again into MessageEntity objects. The list is
                    // final so the Runnable can capture it.
                    final List<MessageEntity> list = JSON.parseArray(data.toString(), MessageEntity.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessages(list);
                        }
                    });
                } else {
                    // The server's Message is shown when present, otherwise the default text.
                    postFailed(jsonObject.optString("Message", defaultErrorMessage));
                }
            } catch (JSONException e) {
                Logger.error(TAG, e.getMessage());
                postFailed(defaultErrorMessage);
            }
        }

        /**
         * Every failure path goes through here, so the dialog is always built on the UI thread.
         */
        private void postFailed(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadFailed(message);
                }
            });
        }
    }
}
