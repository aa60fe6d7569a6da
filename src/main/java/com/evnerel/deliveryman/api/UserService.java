/*
 * Declares the account calls that UserApi sends to the backend; each one hands its answer to the
 * OkHttp callback it is given.
 */
package com.evnerel.deliveryman.api;

import com.squareup.okhttp.Callback;

/**
 * 配送员账户服务
 */
public interface UserService {
    void submitSuggestion(String content, Callback callback);

    void getInviteStatistics(Callback callback);

    void getCourierInfo(Callback callback);

    void getAppConfig(Callback callback);

    /**
     * pushMessage turns push messages on or off for the courier.
     */
    void saveSettings(boolean pushMessage, Callback callback);

    void getMessageList(int page, int size, Callback callback);
}
