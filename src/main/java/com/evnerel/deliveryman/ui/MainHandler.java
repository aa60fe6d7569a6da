/*
 * Dispatches MainActivity's message codes on its looper. Code 291 saves the order counts and shows
 * them. Code 292 caches the courier profile and copies its user id, permissions and access token
 * into the application object. Code 293 stores app configuration fields and offers a version
 * update. Other codes are ignored.
 */
package com.evnerel.deliveryman.ui;

import android.os.Handler;
import android.os.Message;

import com.evnerel.deliveryman.XBApplication;
import com.evnerel.deliveryman.storage.SnappyDbStore;

import org.json.JSONObject;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 291:
                // If orderQuantity is null, message 291 does nothing.
                if (activity.orderQuantity != null) {
                    activity.orderQuantity.save(activity);
                    activity.updateViews();
                    // The counts are saved and the views updated before the order tabs show them.
                    activity.orderFragment.setCounts(activity.orderQuantity.getQuantities());
                }
                break;
            case 292:
                // A null courier skips both the cache write and the application update, so the
                // values set earlier stay in place.
                if (activity.courier != null) {
                    // 缓存配送员信息
                    SnappyDbStore.putObject(activity, "cache_file_courier", activity.courier);
                    XBApplication application = XBApplication.getInstance();
                    application.setUserId(activity.courier.userId);
                    application.setDistributionPermission(activity.courier.distributionPermission);
                    application.setAccessToken(activity.courier.accessToken);
                    application.setSortingPermission(activity.courier.sortingPermission);
                    application.setGroupLeader(activity.courier.groupLeader);
                }
                break;
            case 293:
                // msg.obj must be the JSONObject sent with code 293. Missing fields fall back to
                // false, version 1 and empty strings.
                JSONObject jsonObject = (JSONObject) msg.obj;
                boolean pushEnabled = jsonObject.optBoolean("PushMessage", false);
                int versionCode = jsonObject.optInt("VersionCode", 1);
                String downLoadUrl = jsonObject.optString("DownLoadUrl", "");
                String mobile = jsonObject.optString("ContactPhone", "");
                boolean mobileEnable = jsonObject.optBoolean("PhoneShow", false);
                // The values are stored before showUpdateDialog runs. The push state, version and
                // download URL use the same keys that SettingHandler writes.
                SnappyDbStore.putObject(activity, "push_message_state", pushEnabled);
                SnappyDbStore.putObject(activity, "app_version_code", versionCode);
                SnappyDbStore.putObject(activity, "app_download_url", downLoadUrl);
                SnappyDbStore.putObject(activity, "app_service_contact", mobile);
                SnappyDbStore.putObject(activity, "app_show_service_contact", mobileEnable);
                activity.showUpdateDialog(versionCode, downLoadUrl);
                break;
        }
    }
}
