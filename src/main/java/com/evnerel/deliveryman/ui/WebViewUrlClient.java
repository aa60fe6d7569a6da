/*
 * WebView client for WebViewActivity that intercepts any URL for which UrlUtils.parseParams
 * returns a map and hands that map to the activity. It also sets the action bar title from the
 * page when loading finishes.
 */
package com.evnerel.deliveryman.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.UrlUtils;

import java.util.Map;

/**
 * WebView加载客户端
 */
class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;


    WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(WebViewActivity.TAG, "url:" + url);
        // 解析URL参数
        Map<String, String> requestParams = UrlUtils.parseParams(url);
        if (requestParams != null) {
            // 处理URL参数
            activity.handleUrlParams(requestParams);
            // Returning true tells the WebView not to load the URL itself. A null map instead
            // falls through to the default loading behaviour.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!TextUtils.isEmpty(view.getTitle())) {
            // 设置title
            activity.actionBar.setTitle(view.getTitle());
        }
    }
}
