package com.evnerel.deliveryman.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evnerel.deliveryman.R;
import com.evnerel.deliveryman.log.Logger;
import com.evnerel.deliveryman.storage.PhoneDialer;

import java.util.Map;

/**
 * 网页界面: loads the url it is opened with; the page title becomes the action bar title
 */
public class WebViewActivity extends BaseActivity {
    static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Intent extra holding the url to load.
     */
    public static final String EXTRA_URL = "url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.web_view);
        // Both clients get this activity, so page links and titles are handled against it.
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        // The url extra is read once; a missing extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * A link with parameters stays in the app: a "tel" parameter opens the dialer with it.
     */
    void handleUrlParams(Map<String, String> params) {
        Logger.debug(TAG, "params:" + params);
        String tel = params.get("tel");
        // An absent or empty tel does nothing, and other parameters are only logged.
        if (!TextUtils.isEmpty(tel)) {
            PhoneDialer.dial(this, tel);
        }
    }
}
