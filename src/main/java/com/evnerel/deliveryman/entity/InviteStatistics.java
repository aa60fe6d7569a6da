/*
 * Holds the invitation totals and banner urls and stores them in SnappyDbStore under one fixed
 * key. Each save replaces the last one, and load reads it back as this class.
 */
package com.evnerel.deliveryman.entity;

import android.content.Context;

import com.evnerel.deliveryman.storage.SnappyDbStore;

/**
 * 邀请统计, stored as one object under INVITE_KEY.
 */
public class InviteStatistics extends BaseEntity {
    public static final String INVITE_KEY = "cache_invite_statistics";

    public int inviteCourierNumber;
    public int openBusinessNumber;
    public float cashReward;
    public String courierBannerUrl;
    public String businessBannerUrl;

    public void save(Context context) {
        SnappyDbStore.putObject(context, INVITE_KEY, this);
    }

    public static InviteStatistics load(Context context) {
        return (InviteStatistics) SnappyDbStore.getObject(context, INVITE_KEY, InviteStatistics.class);
    }
}
