/*
 * Wraps the sign-in flow as a lazily created singleton: request a code by phone, log in with it,
 * then register a new courier. The first two calls use plain HttpClient.get. Registration sends a
 * form by PUT with the token passed in, because no session is stored yet.
 */
package com.evnerel.deliveryman.api;

import android.net.Uri;

import com.evnerel.deliveryman.storage.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 登录与注册服务实现; these calls come before a session, so they carry no access token.
 */
public class LoginApi implements LoginService {
    private static LoginApi instance;

    public static synchronized LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    @Override
    public void getValidateCode(String tel, Callback callback) {
        // Uri.encode keeps a leading "+" or spaces in the phone number from breaking the query,
        // for example "+86" becomes "%2B86".
        HttpClient.get(ApiUrl.of("Courier/ValidateCode?tel=" + Uri.encode(tel)), callback);
    }

    @Override
    public void login(String tel, String code, Callback callback) {
        HttpClient.get(ApiUrl.of("Courier/Login?tel=" + Uri.encode(tel) + "&code=" + Uri.encode(code)), callback);
    }

    @Override
    public void perfectCourierInfo(String token, String name, String pid, String address, String invitePhone, Callback callback) {
        // The token comes from the caller, not from XBApplication, because the courier has no
        // session until registration succeeds.
        HttpClient.putWithToken(token, ApiUrl.of("Courier/Register"), new FormEncodingBuilder()
                .add("Name", name)
                .add("Pid", pid)
                .add("Address", address)
                .add("InvitePhone", invitePhone)
                .build(), callback);
    }
}
