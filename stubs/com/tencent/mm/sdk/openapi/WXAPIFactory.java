/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls in
 * ui/fragment/FinancialFragment and WithdrawFragment: creates the IWXAPI handle.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * Both arguments are ignored here; the WeChat SDK binds its handle to appId.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI();
    }
}
