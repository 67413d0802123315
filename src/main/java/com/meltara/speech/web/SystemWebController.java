/*
 * Wraps a platform WebView behind WebController. The constructor applies JavaScript, storage,
 * cache, zoom and mixed-content settings and hands downloads to the system. setPageListener
 * installs a client that reports page start, finish, error and resource-request events to the
 * listener, then runs the default handling. Links to network URLs are reloaded in the same view
 * with a Referer header, and other schemes go to an external app when one can handle them. SSL
 * errors cancel the load.
 */
package com.meltara.speech.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.HashMap;

public class SystemWebController implements WebController {
    public WebView webView;
    public String referer;

    public SystemWebController(WebView webView, String referer) {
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
        // Each call replaces the view's previous client, so only the most recent PageListener
        // receives events.
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(SystemWebController.this, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(SystemWebController.this, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(SystemWebController.this, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The WebView may call this off the main thread. Returning the super result keeps
                // the default network load for every resource.
                listener.onResourceRequest(SystemWebController.this, url);
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    public void configureWebView(WebView webView) {
        webView.setDownloadListener(new ExternalDownloadListener(webView.getContext()));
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
        // Runs only on API levels above 21; on 21 and below the default mixed-content behavior is
        // kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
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
        return webView.canScrollVertically(direction);
    }

    public abstract class BaseWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Context context = view.getContext();
                if (URLUtil.isNetworkUrl(url)) {
                    // For the payment host in this check, the configured referer is sent instead
                    // of the current page URL, but only when one was given.
                    if (url.contains("https://wx.tenpay.com") && !TextUtils.isEmpty(referer)) {
                        HashMap<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                    } else {
                        // Otherwise the URL of the page being left is sent as the Referer.
                        view.loadUrl(url, Collections.singletonMap("Referer", webView.getUrl()));
                    }
                    // Returning true tells the WebView the load is already handled, since it was
                    // reissued with headers.
                    return true;
                }
                // 非http/https的链接交给其他应用打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // NEW_TASK lets startActivity work even when the view's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                // Any exception during this handling falls back to the default WebViewClient
                // decision.
                return super.shouldOverrideUrlLoading(view, url);
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts the load; the default implementation also cancels, so the super
            // call does not change the outcome.
            sslErrorHandler.cancel();
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    // 下载链接交给系统处理
    public static class ExternalDownloadListener implements DownloadListener {
        public final Context context;

        public ExternalDownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is handed to whatever app handles ACTION_VIEW for it. User agent,
            // content disposition, MIME type and length are not used, and nothing happens when no
            // app matches.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
