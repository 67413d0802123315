package browser.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import novel.browser.host.WebViewCallback;
import browser.sailor.webview.NovelBrowserWrapper;

/**
 * Forwards BdSailorWebView callbacks to WebViewListener, wrapping each non-null web view in a new
 * NovelBrowserWrapper and passing null on as null. Several callbacks land on differently named
 * methods: onLoadResource→onDownloadStart, onPageFinished→onFormResubmit, onPageStarted→onFavicon,
 * onHistoryUpdated→onPageLoad, onHide→onPageStarted, onShow→onResume2.
 */
public class WebViewListenerAdapter implements WebViewCallback {
    public final WebViewListener listener;

    public WebViewListenerAdapter(TelreVo bridge, WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource(BdSailorWebView webView, String resource) {
        listener.onDownloadStart(webView == null ? null : new NovelBrowserWrapper(webView), resource);
    }

    @Override
    public void onPageFinished(BdSailorWebView webView, String url) {
        listener.onFormResubmit(webView == null ? null : new NovelBrowserWrapper(webView), url);
    }

    @Override
    public void onPageStarted(BdSailorWebView webView, String title, Bitmap favicon) {
        listener.onFavicon(webView == null ? null : new NovelBrowserWrapper(webView), title, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        return null;
    }

    @Override
    public void onHistoryUpdated(BdSailorWebView webView, String url, boolean b) {
        listener.onPageLoad(webView == null ? null : new NovelBrowserWrapper(webView), url, b);
    }

    @Override
    public void c() {
        listener.onLoadStart();
    }

    @Override
    public void onReceivedError(BdSailorWebView webView, int code, String title, String message) {
        listener.onReceivedError(webView == null ? null : new NovelBrowserWrapper(webView), code, title, message);
    }

    @Override
    public boolean shouldOverrideUrl(BdSailorWebView webView, String overrideUrl) {
        return listener.shouldOverrideUrl(webView == null ? null : new NovelBrowserWrapper(webView), overrideUrl);
    }

    @Override
    public boolean isActive() {
        return listener.isHardwareAccelerated();
    }

    @Override
    public void d() {
        listener.onPause2();
    }

    @Override
    public void onUrlChanged(String title) {
        listener.onUrlChanged(title);
    }

    @Override
    public void onProgressChanged(BdSailorWebView webView, int progress) {
        listener.onProgress(webView == null ? null : new NovelBrowserWrapper(webView), progress);
    }

    @Override
    public void onReceivedTitle(BdSailorWebView webView, String title) {
        listener.onTitleChanged(webView == null ? null : new NovelBrowserWrapper(webView), title);
    }

    @Override
    public void onHide() {
        listener.onPageStarted();
    }

    @Override
    public void onShow() {
        listener.onResume2();
    }

    @Override
    public void h() {
        listener.onDestroy2();
    }
}
