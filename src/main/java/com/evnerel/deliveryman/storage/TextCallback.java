package com.evnerel.deliveryman.storage;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evnerel.deliveryman.log.Logger;

import java.io.IOException;

/**
 * 封装回调函数 子类可按实际需要实现onResponse
 */
public abstract class TextCallback implements Callback {
    private static final String TAG = TextCallback.class.getSimpleName();
    protected String responseBody;

    /**
     * 异常
     */
    @Override
    public void onFailure(Request request, IOException e) {
        // Only logs the failure; subclasses must override this to react to it.
        Logger.error(TAG, String.format("url:%s, message:%s", request.url(), e.getMessage()));
    }

    /**
     * 用于打印返回信息
     */
    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            // The body can only be read once, so later code must use responseBody and not read it
            // again. It stays null for unsuccessful responses, whose body is closed unread.
            responseBody = response.body().string();
            Logger.debug(TAG, "request url:" + response.request().urlString());
            Logger.debug(TAG, "response:" + responseBody);
        } else {
            response.body().close();
        }
    }
}
