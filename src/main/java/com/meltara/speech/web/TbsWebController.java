/*
 * Implements the WebController contract on top of the Tencent TBS WebView. The constructor applies
 * the same settings as the platform controller except mixed-content mode, and it installs a
 * download listener that does nothing with download requests. The remaining methods pass loading,
 * back navigation and scroll checks straight to the wrapped view.
 */
package com.meltara.speech.web;

import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TbsWebController implements WebController {
    public WebView webView;
    public String referer;

    public TbsWebController(WebView webView, String referer) {
        this.webView = webView;
        this.referer = referer;
        // Settings are applied in the constructor, so the view is configured before any loadUrl
        // call.
        configureWebView(webView);
    }


    @Override
    public void setTouchListener(View.OnTouchListener listener) {
        webView.setOnTouchListener(listener);
    }

    @Override
    public void setPageListener(PageListener listener) {
        // Replaces any previously set client on the view each time it is called.
        webView.setWebViewClient(new TbsWebViewClient() {

        });
    }

    public void configureWebView(WebView webView) {
        final Context context = webView.getContext();
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 不处理下载
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setTextZoom(100);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB cache limit.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This second call overrides the earlier true, so media can start without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Lets callers check whether the page can still scroll in a direction before handling the
        // gesture themselves.
        return webView.canScrollVertically(direction);
    }

    public abstract class TbsWebViewClient extends WebViewClient {
    }
}
