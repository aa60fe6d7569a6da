/*
 * Handles SettingActivity's messages on its looper. Code 16 flips the push switch in the settings
 * fragment and stores the result. Code 293 stores the push state, version code and download URL
 * from the configuration JSON and then shows the version update prompt. Other codes are ignored.
 */
package com.evnerel.deliveryman.ui;

import android.os.Handler;
import android.os.Message;

import com.evnerel.deliveryman.storage.SnappyDbStore;

import org.json.JSONObject;

class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 16 is sent after a successful save to flip the push switch; the new state
            // is stored for the next time the settings open.
            case 16:
                activity.settingFragment.toggleMessage();
                // The state is read back after toggling, so the stored value is the new, toggled
                // one.
                SnappyDbStore.putObject(activity, "push_message_state", activity.settingFragment.isMessageEnabled());
                break;
            case 293:
                // msg.obj must be the Data object that SettingVersionCallback sends. Missing
                // fields fall back to false, 1 and an empty string.
                JSONObject jsonObject = (JSONObject) msg.obj;
                boolean pushEnabled = jsonObject.optBoolean("PushMessage", false);
                int versionCode = jsonObject.optInt("VersionCode", 1);
                String downLoadUrl = jsonObject.optString("DownLoadUrl", "");
                SnappyDbStore.putObject(activity, "push_message_state", pushEnabled);
                SnappyDbStore.putObject(activity, "app_version_code", versionCode);
                SnappyDbStore.putObject(activity, "app_download_url", downLoadUrl);
                activity.showVersionUpdate(versionCode, downLoadUrl);
                break;
        }
    }
}
