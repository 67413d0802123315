/*
 * Fills the page with a light browser view and loads into it the web page named by the
 * bdsb_light_start_url extra.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;

import browser.sailor.webview.NovelBrowserWrapper;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import host.common.ui.activity.HostActivity;

/**
 * The detail page of a book from another site: the web page of the intent extra
 * bdsb_light_start_url.
 */
public class DiscoveryThirdNovelDetailActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelLightBrowserView browserView = new NovelLightBrowserView(this, 2);
        setContentView(browserView);
        String url = getIntent().getStringExtra("bdsb_light_start_url");
        NovelBrowserWrapper browser = browserView.getObnoVikWebViewWarpper().getBrowser();
        // Nothing is loaded when the wrapper yields no browser or the extra is missing or empty,
        // so the view stays blank.
        if (browser != null && !TextUtils.isEmpty(url)) {
            browser.loadUrl(url);
        }
    }
}
