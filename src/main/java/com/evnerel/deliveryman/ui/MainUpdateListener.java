/*
 * A dialog callback that, on confirm, asks its MainActivity to open the download url it was built
 * with.
 */
package com.evnerel.deliveryman.ui;

import com.evnerel.deliveryman.ui.dialog.DialogCallback;

class MainUpdateListener implements DialogCallback {
    final MainActivity activity;
    final String downloadUrl;

    MainUpdateListener(MainActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onConfirm() {
        activity.openDownloadUrl(downloadUrl);
    }
}
