/*
 * Wraps one shared OkHttpClient with static helpers for GET, POST, PUT and DELETE calls. Every
 * helper except get and putWithToken reads the access token from XBApplication and adds it as the
 * Authorization header when it is non-empty; putWithToken takes the token from the caller instead.
 * Most helpers queue the call and pass the result to the given Callback, which OkHttp runs on a
 * background thread. postWithCallback with a null callback, and so also post, runs the call on the
 * calling thread instead. The form helpers all send the same single key=value field.
 */
package com.evnerel.deliveryman.storage;

import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.log.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/***
 * 网络请求帮助类
 */

public class HttpClient {
    private static final String TAG = HttpClient.class.getSimpleName();
    /**
     * One client serves every request, so the timeouts set below apply to all of them: 10 s to
     * connect, 10 s to write and 15 s to read.
     */
    static OkHttpClient client = new OkHttpClient();
    static {
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
    }

    /**
     * 向指定服务发送Get请求。
     */
    public static void get(String url, Callback callback) {
        // Unlike getWithToken, this adds no Authorization header.
        Request request = new Request.Builder().url(url).build();
        Logger.debug(TAG, url);
        client.newCall(request).enqueue(callback);
    }

    /**
     * 向指定服务发送带令牌的Get请求。
     */
    public static void getWithToken(String url, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        String token = XBApplication.getInstance().getAccessToken();

        if (!TextUtils.isEmpty(token)) {
            // The token is sent as the header value exactly as stored, with no scheme prefix
            // added.
            builder.addHeader("Authorization", token);
        }

        Request request = builder.build();
        Logger.debug(TAG, url);

        client.newCall(request).enqueue(callback);
    }

    /**
     * 向指定服务发送Post请求。
     */
    public static void post(String url, RequestBody rb) {

        // With a null callback the request runs synchronously, so this must not be called on the
        // UI thread, and failures are only printed.
        postWithCallback(url, rb, null);
    }

    /**
     * 向指定服务发送带回调函数的Post请求。
     */
    public static void postWithCallback(String url, RequestBody rb, Callback callback) {
        Request.Builder reqBuilder = new Request.Builder().url(url);
        String token = XBApplication.getInstance().getAccessToken();

        if (!TextUtils.isEmpty(token)) {
            reqBuilder.addHeader("Authorization", token);
        }
        Request request = reqBuilder.post(rb).build();
        Logger.debug(TAG, url);

        if (callback == null) {
            try {
                // execute blocks the calling thread. The response is discarded, its body closed,
                // and IO errors are only printed.
                client.newCall(request).execute().body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            client.newCall(request).enqueue(callback);
        }
    }

    /**
     * 向指定服务发送Post请求。
     */
    public static void postForm(String url, Callback callback) {
        // The body is always the fixed field key=value, whatever the URL. Callers that need real
        // fields must build their own RequestBody and use postWithCallback.
        RequestBody formBody = new FormEncodingBuilder()
                .add("key", "value")
                .build();
        postWithCallback(url, formBody, callback);
    }

    /**
     * 向指定服务发送Put请求。 请以该模式编写方法
     */
    public static void put(String url, RequestBody rb, Callback callback) {
        Request.Builder reqBuilder = new Request.Builder().url(url);
        String token = XBApplication.getInstance().getAccessToken();

        if (!TextUtils.isEmpty(token)) {
            reqBuilder.addHeader("Authorization", token);
        }

        Request request = reqBuilder.put(rb).build();
        Logger.debug(TAG, url);

        client.newCall(request).enqueue(callback);
    }

    /**
     * The token argument replaces the one stored in XBApplication. An empty or null token sends no
     * Authorization header.
     */
    public static void putWithToken(String token, String url, RequestBody rb, Callback callback) {
        Request.Builder reqBuilder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(token)) {
            reqBuilder.addHeader("Authorization", token);
        }

        Request request = reqBuilder.put(rb).build();
        Logger.debug(TAG, url);

        client.newCall(request).enqueue(callback);
    }

    public static void putForm(String url, Callback callback) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("key", "value")
                .build();
        put(url, formBody, callback);
    }

    /**
     * 删除请求，该模式编写方法
     */
    public static void delete(String url, RequestBody rb, Callback callback) {
        Request.Builder reqBuilder = new Request.Builder().url(url);

        String token = XBApplication.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            reqBuilder.addHeader("Authorization", token);
        }

        // A null body gives a DELETE with no body; deleteForm passes the fixed key=value form
        // instead.
        if (rb == null) {
            reqBuilder.delete();
        } else {
            reqBuilder.delete(rb);
        }
        Request request = reqBuilder.build();
        Logger.debug(TAG, url);

        client.newCall(request).enqueue(callback);
    }

    /**
     * 删除请求，该模式编写方法
     */
    public static void deleteForm(String url, Callback callback) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("key", "value")
                .build();
        delete(url, formBody, callback);
    }
}
