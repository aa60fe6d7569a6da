/*
 * Wraps the wallet endpoints as a lazily created singleton: reports, wallet totals, bills and
 * their orders, WeChat pay, withdrawals and performance. List calls put paging in the query
 * string. Pay and withdrawal are posted as forms. A withdrawal needs the openid from getOpenId
 * first, which AccountActivity obtains before calling applyWithdraw.
 */
package com.evnerel.deliveryman.api;

import android.net.Uri;

import com.evnerel.deliveryman.storage.HttpClient;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 钱包、账单、提现与业绩服务, sent with the courier's token except getOpenId.
 */
public class WalletApi {
    private static WalletApi instance;

    public static synchronized WalletApi getInstance() {
        if (instance == null) {
            instance = new WalletApi();
        }
        return instance;
    }

    /**
     * 昨日收入与今日、昨日单量
     */
    public void getFastBusinessReport(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Wallet/FastBusinessReport"), callback);
    }

    public void getWalletInfo(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Wallet/Info"), callback);
    }

    public void getBillList(int page, int size, Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Wallet/Bills?page=" + page + "&size=" + size), callback);
    }

    public void getBillDetails(String billId, int page, int size, Callback callback) {
        // billId is escaped with Uri.encode; page and size are appended as decimal numbers.
        HttpClient.getWithToken(ApiUrl.of("Wallet/BillDetails?billId=" + Uri.encode(billId) + "&page=" + page + "&size=" + size), callback);
    }

    /**
     * 获取账单的微信支付参数
     */
    public void sendWeixinPay(int billId, Callback callback) {
        // The int bill id is sent as decimal text, for example 42 becomes "42".
        HttpClient.postWithCallback(ApiUrl.of("Wallet/WeixinPay"), new FormEncodingBuilder()
                .add("BillId", String.valueOf(billId))
                .build(), callback);
    }

    /**
     * parinType 0 all, 1 配送, 2 分拣; dateType 0 all, 1 today, 2 yesterday, 3 this month.
     */
    public void getDistributionReport(int parinType, int dateType, int page, int size, Callback callback) {
        // For example, parinType 1, dateType 3, page 1 and size 20 ask for this month's 配送 report,
        // first page of 20.
        HttpClient.getWithToken(ApiUrl.of("Wallet/DistributionReport?parinType=" + parinType + "&dateType=" + dateType
                + "&page=" + page + "&size=" + size), callback);
    }

    public void getWithdrawList(int page, int size, Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Wallet/Withdrawals?page=" + page + "&size=" + size), callback);
    }

    public void getPerformance(Callback callback) {
        HttpClient.getWithToken(ApiUrl.of("Wallet/Performance"), callback);
    }

    public void applyWithdraw(String openId, float amount, Callback callback) {
        // String.valueOf(float) sets the amount text, for example 12.5f becomes "12.5" and 100f
        // becomes "100.0".
        HttpClient.postWithCallback(ApiUrl.of("Wallet/Withdraw"), new FormEncodingBuilder()
                .add("OpenId", openId)
                .add("Amount", String.valueOf(amount))
                .build(), callback);
    }

    /**
     * Trades a WeChat authorization code for the courier's openid; the answer is a bare {"openid": ...}.
     */
    public void getOpenId(String code, Callback callback) {
        // Uses plain HttpClient.get, unlike the other wallet calls.
        HttpClient.get(ApiUrl.of("Wallet/OpenId?code=" + Uri.encode(code)), callback);
    }
}
