/*
 * Callback contract a host implements to follow pages in a BdSailorWebView shown by a
 * LightBrowserView, on top of LightBrowserView.Callback. It covers page start and finish,
 * progress, loaded resources, errors, titles, history updates and url changes. It also lets the
 * host report whether it is active and receive show and hide notices.
 */
package novel.browser.host;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public interface WebViewCallback extends LightBrowserView.Callback {
    boolean isActive();

    void onPageStarted(BdSailorWebView view, String url, Bitmap favicon);

    void onPageFinished(BdSailorWebView view, String url);

    void onHistoryUpdated(BdSailorWebView view, String url, boolean addHistory);

    void onProgressChanged(BdSailorWebView view, int progress);

    void onLoadResource(BdSailorWebView view, String url);

    void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(BdSailorWebView view, String title);

    /**
     * shouldOverrideUrl and shouldInterceptRequest let the host take over a url or resource by its url.
     */
    boolean shouldOverrideUrl(BdSailorWebView view, String url);

    WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url);

    void onUrlChanged(String url);

    void onShow();

    void onHide();
}
