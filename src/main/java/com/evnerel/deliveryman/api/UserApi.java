/*
 * Wraps the courier's account endpoints as a lazily created singleton: feedback, invite
 * statistics, profile, app settings and the message list. Reads go through getWithToken.
 * Suggestion and settings are sent as forms through HttpClient.postWithCallback and
 * HttpClient.put.
 */
package com.evnerel.deliveryman.api;

import com.evnerel.deliveryman.storage.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 配送员账户服务实现, sent with the courier's token.
 */
public class UserApi implements UserService {
    private static UserApi instance;

    public static synchronized UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    @Override
    public void submitSuggestion(String content, Callback callback) {
        HttpClient.postWithCallback(ApiUrl.of("User/Suggestion"), new FormEncodingBuilder()
                .add("Content", content)
                .build(), callback);
    }

    @Override
    public void getInviteStatistics(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("User/InviteStatistics"), callback);
    }

    @Override
    public void getCourierInfo(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("User/Info"), callback);
    }

    @Override
    public void getAppConfig(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("User/AppConfig"), callback);
    }

    @Override
    public void saveSettings(boolean pushMessage, Callback callback) {
        // String.valueOf writes the flag as "true" or "false" in the form.
        HttpClient.put(ApiUrl.of("User/Settings"), new FormEncodingBuilder()
                .add("PushMessage", String.valueOf(pushMessage))
                .build(), callback);
    }

    @Override
    public void getMessageList(int page, int size, Callback callback) {
        // Paging goes in the query string, for example page 1 and size 20 give
        // "User/Messages?page=1&size=20".
        HttpClient.getWithToken(ApiUrl.of("User/Messages?page=" + page + "&size=" + size), callback);
    }
}
