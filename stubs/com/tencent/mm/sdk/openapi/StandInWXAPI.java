/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): billing and sign-in are not rebuilt. This
 * handle reports WeChat as installed and recent enough, and accepts every request, but no
 * payment or authorization reply ever comes back, so a bill stays unpaid and a withdrawal is
 * never authorized. The last accepted request is kept for tests to read.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class StandInWXAPI implements IWXAPI {

    private static volatile BaseReq lastRequest;

    StandInWXAPI() {
    }

    /**
     * The request last accepted by any handle, or null.
     */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastRequest = req;
        return true;
    }
}
