package com.evnerel.deliveryman.api;

import com.squareup.okhttp.Callback;

/**
 * 登录与注册服务
 */
public interface LoginService {
    /**
     * Asks the server for a validation code for tel.
     */
    void getValidateCode(String tel, Callback callback);

    /**
     * code is the one getValidateCode requested for the same tel.
     */
    void login(String tel, String code, Callback callback);

    /**
     * token is the registration token the login answer gave for an unknown phone.
     */
    void perfectCourierInfo(String token, String name, String pid, String address, String invitePhone, Callback callback);
}
