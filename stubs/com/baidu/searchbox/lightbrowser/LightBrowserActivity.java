// Stands in for the host's light browser page: an activity showing one web view that loads the
// intent's "url" extra.
package com.baidu.searchbox.lightbrowser;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.browser.sailor.BdSailorWebView;

public class LightBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BdSailorWebView webView = new BdSailorWebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
