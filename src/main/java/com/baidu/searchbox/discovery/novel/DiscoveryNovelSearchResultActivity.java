/*
 * Shows a title over a light browser view that loads a search result page described by intent
 * extras. onCreate reads the URL, method and post data, builds the layout, wires retry, link
 * handling and a JS bridge, then calls loadPage. The error view's retry also calls loadPage, which
 * closes the page when there is no URL, shows the error page when offline, and otherwise sends a
 * POST or a GET. onDestroy releases the browser.
 */
package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;

import java.nio.charset.StandardCharsets;

import browser.client.NovelWebViewClient;
import browser.sailor.webview.NovelBrowserWrapper;
import host.common.ui.activity.HostActivity;
import novel.jsbridge.NovelCoreJsInterface;
import novel.util2.NovelUtils;

/**
 * The search result page of the store: the page at "key_request_url", fetched with
 * "key_request_method" (a POST sends "key_request_postdata"), under the "key_novel_title" title.
 */
public class DiscoveryNovelSearchResultActivity extends HostActivity {

    public NovelLightBrowserView browserView;
    public String url;
    public String method;
    public String postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("key_request_url");
        method = getIntent().getStringExtra("key_request_method");
        postData = getIntent().getStringExtra("key_request_postdata");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        // Converts 12 dp of padding to pixels; at density 3 that is 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(getIntent().getStringExtra("key_novel_title"));
        root.addView(titleView);

        browserView = new NovelLightBrowserView(this, 0);
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(this);
        errorView.setTextButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        browserView.setErrorView(errorView);
        browserView.setExternalWebViewClient(new NovelWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(NovelBrowserWrapper wrapper, String target) {
                // Returning false lets the web view follow every link inside this page itself.
                return false;
            }
        });
        NovelBrowserWrapper wrapper = browserView.getObnoVikWebViewWarpper().getBrowser();
        // Page script reaches native code under the name Bdbox_android_novel.
        wrapper.addJavascriptInterface(new NovelCoreJsInterface(this, wrapper), "Bdbox_android_novel");
        // A height of 0 with weight 1 makes the browser fill whatever height the title leaves.
        root.addView(browserView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        loadPage();
    }

    public void loadPage() {
        // With no URL there is nothing to show, so the page closes instead of staying blank.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (!NovelUtils.isNetworkConnecting()) {
            // When offline, the error page shows at once, and its retry button calls loadPage
            // again.
            browserView.showErrorPage(3);
            return;
        }
        // The method is matched case-insensitively, and any other or missing method loads by GET.
        if ("post".equalsIgnoreCase(method)) {
            browserView.resetState();
            BdSailorWebView webView = browserView.getObnoVikWebViewWarpper().getWebView().getKernelWebView();
            // A missing post body is sent as an empty byte array, and text is sent as UTF-8.
            webView.postUrl(url, postData == null ? new byte[0] : postData.getBytes(StandardCharsets.UTF_8));
        } else {
            browserView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The browser is released before its wrapper is destroyed, and both happen before the
        // superclass teardown.
        browserView.release();
        browserView.getObnoVikWebViewWarpper().destroy();
        super.onDestroy();
    }
}
