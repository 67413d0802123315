/*
 * Shows a store web page in a light browser view under an optional title. onCreate builds the
 * title and the browser and wires the error view's retry, the long press, the JS bridge and the
 * download bridge. It then loads the request described by the intent extras, and onDestroy
 * releases the view and its wrapper. The three protected factory methods supply the listeners and
 * the title provider, so a subclass can replace them.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import app.novel.ui2.SecondActivityTitleProvider;
import app.novel.ui2.SecondNoopLongClickListener;
import app.novel.ui2.SecondReloadClickListener;
import app.text.TextProvider;
import browser.sailor.webview.NovelBrowserWrapper;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;
import novel.jsbridge.NovelCoreJsInterface;
import telrevo.TelreVoHelper;

/**
 * A second-level web page of the store (search, lists): intent extras key_request_url, key_request_method,
 * key_request_postdata, key_novel_title and key_need_params (add the home's fromaction).
 */
public class DiscoveryNovelSecondActivity extends HostActivity {
    /**
     * Wrapper around the browser; handleIntent and getBridgeProvider read it and onDestroy
     * destroys it.
     */
    private NovelLightBrowserWebViewWarpper browserHolder;
    private NovelLightBrowserView browserView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra("key_novel_title"));
        // A page opened with no title (the reading history) shows no empty bar over it.
        title.setVisibility(android.text.TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.novel_home_tab_height)));
        browserView = new NovelLightBrowserView(this, 2);
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(this);
        // The retry listener comes from reloadListener(), so a subclass override takes effect
        // here.
        errorView.setTextButtonClickListener(reloadListener());
        browserView.setErrorView(errorView);
        browserHolder = browserView.getObnoVikWebViewWarpper();
        NovelBrowserWrapper browser = browserHolder.getBrowser();
        // The long-press handler and the JS bridge are set only when the wrapper has a browser
        // with a WebView.
        if (browser != null && browser.webView != null) {
            browser.webView.setOnLongClickListener(longClickListener());
            browser.addJavascriptInterface(new NovelCoreJsInterface(this, browser), "Bdbox_android_novel");
        }
        // The download bridge is attached to the wrapper with the title provider and a null third
        // argument.
        TelreVoHelper.createBridge().attachDownload(browserHolder, titleProvider(), null);
        root.addView(browserView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Loads last, after browserHolder is set, since handleIntent reads it.
        handleIntent(this, getIntent());
    }

    @Override
    protected void onDestroy() {
        if (browserView != null) {
            // The view is released before the wrapper is destroyed, and both happen before
            // super.onDestroy.
            browserView.release();
        }
        if (browserHolder != null) {
            browserHolder.destroy();
        }
        super.onDestroy();
    }

    /** What a long press on the page does. */
    protected View.OnLongClickListener longClickListener() {
        return new SecondNoopLongClickListener(this);
    }

    /** What the error view's retry does. */
    protected View.OnClickListener reloadListener() {
        return new SecondReloadClickListener(this);
    }

    /** What gives the host the page's address. */
    protected TextProvider titleProvider() {
        return new SecondActivityTitleProvider(this);
    }

    /** Loads the page the intent asks for, by POST when its method is "post". */
    public static void handleIntent(DiscoveryNovelSecondActivity activity, Intent intent) {
        String url = intent.getStringExtra("key_request_url");
        NovelBrowserWrapper browser = activity.browserHolder.getBrowser();
        // Nothing loads when there is no browser or no URL.
        if (browser == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (intent.getBooleanExtra("key_need_params", false)) {
            // With key_need_params set, the URL goes through NovelHomeActivity.processUrl before
            // loading.
            url = NovelHomeActivity.processUrl(url);
        }
        String postData = intent.getStringExtra("key_request_postdata");
        // POST is used only when the method is "post" in any letter case and a WebView exists;
        // otherwise the URL is loaded without the body. Nothing is stored, so each call reads the
        // intent afresh, and null post data becomes an empty UTF-8 body.
        if ("post".equalsIgnoreCase(intent.getStringExtra("key_request_method")) && browser.webView != null) {
            browser.webView.postUrl(url, (postData == null ? "" : postData).getBytes(StandardCharsets.UTF_8));
        } else {
            browser.loadUrl(url);
        }
    }

    public static NovelLightBrowserWebViewWarpper getBridgeProvider(DiscoveryNovelSecondActivity activity) {
        return activity.browserHolder;
    }
}
