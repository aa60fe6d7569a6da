/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls in
 * ui/fragment/FinancialHandler: a payment request, filled from the server's pay parameters.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
