/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls in
 * ui/fragment/FinancialFragment, FinancialHandler and WithdrawFragment: the handle on the
 * WeChat app through which payment and sign-in requests are sent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
