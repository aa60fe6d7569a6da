/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls in
 * ui/fragment/FinancialHandler and ui/fragment/WithdrawFragment: the type of every request
 * handed to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
