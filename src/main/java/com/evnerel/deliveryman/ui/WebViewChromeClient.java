/*
 * Chrome client for WebViewActivity that copies each page title the WebView reports into the
 * action bar. Null or empty titles are skipped, which leaves the previous title in place.
 */
package com.evnerel.deliveryman.ui;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView视图客户端
 */
class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            // 设置title
            activity.actionBar.setTitle(title);
        }
    }
}
