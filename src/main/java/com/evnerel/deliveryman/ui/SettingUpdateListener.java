/*
 * A dialog callback that, on confirm, asks its SettingActivity to open the download url it was
 * built with.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class SettingUpdateListener implements DialogCallback {
    final SettingActivity activity;
    final String downloadUrl;

    SettingUpdateListener(SettingActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onConfirm() {
        activity.openDownloadUrl(downloadUrl);
    }
}
