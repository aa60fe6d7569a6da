/*
 * Fetches one page of invitation records for the given invite type, sent with the courier's token.
 */
package com.evnerel.deliveryman.api;

import com.evnerel.deliveryman.storage.HttpClient;
import com.squareup.okhttp.Callback;

/**
 * 邀请记录服务; inviteType 16 配送员, 17 商家.
 */
public class InvitedLogApi {
    private static InvitedLogApi instance;

    public static synchronized InvitedLogApi getInstance() {
        if (instance == null) {
            instance = new InvitedLogApi();
        }
        return instance;
    }

    public void getInvitedLog(int inviteType, int page, int size, Callback callback) {
        // For example, type 16, page 1 and size 20 ask for
        // "InvitedLog/List?inviteType=16&page=1&size=20".
        HttpClient.getWithToken(ApiUrl.of("InvitedLog/List?inviteType=" + inviteType + "&page=" + page + "&size=" + size), callback);
    }
}
