/*
 * Wraps the host object from AppHolder and forwards reader calls to it as a BrowserHostImpl. Each
 * forwarding method first checks for a null delegate and then does nothing, or returns false or
 * null. showWebView and attachDownload unwrap the WebView wrapper. They adapt TextProvider and
 * ReadyCallback into ContentCallback, MenuCallback and DownloadCallback. The constructor also
 * keeps typed views of the delegate when it implements ContentSource or WebViewHost.
 */
package telrevo;

import android.content.Context;
import android.net.Uri;

import app.novel.ui2.CommonWordsPopup;
import app.text.TextProvider;
import content.ContentSource;
import perf.StatBridge;

import browser.bridge.ReadyCallback;
import common.WebViewHost;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import novelhost.BrowserHostImpl;

import org.json.JSONObject;

import novel.util2.NovelUtils;

public final class TelreVo {
    /**
     * May be null, and every method checks it. A non-null delegate must be a BrowserHostImpl,
     * since each forwarding call casts it.
     */
    public final CommonWordsPopup delegate;
    /** The host's content service, when the delegate serves one. */
    public final ContentSource contentSource;
    /** The host's statistics side; its content service serves it. */
    public final StatBridge statBridge;
    /** The host side that shows the reader's web content, when the delegate is one. */
    public final WebViewHost webViewHost;
    public TelreVo(CommonWordsPopup delegate) {
        this.delegate = delegate;
        this.contentSource = delegate instanceof ContentSource ? (ContentSource) delegate : null;
        // This assignment compiles only because a ContentSource is a StatBridge; the field is null
        // whenever contentSource is.
        this.statBridge = contentSource;
        this.webViewHost = delegate instanceof WebViewHost ? (WebViewHost) delegate : null;
    }
    public void notifyInfo(Context context, JSONObject bundle) {
        if (null != delegate) {
            ((BrowserHostImpl) delegate).notifyInfo(context, bundle);
        }
    }

    public void showWebView(NovelLightBrowserWebViewWarpper view, TextProvider textProvider, int linkType) {
        if (null != delegate) {
            // A null wrapper passes a null WebView on instead of skipping the call.
            LightBrowserWebView webView = null == view ? null : view.getWebView();
            // A null provider gives a null callback, and the host call still happens.
            ContentCallback callback = null != textProvider ? new ContentCallback(this, textProvider) : null;
            ((BrowserHostImpl) delegate).showWebView(webView, callback, linkType);
        }
    }
    public void attachDownload(NovelLightBrowserWebViewWarpper view, TextProvider menuProvider, ReadyCallback downloadProvider) {
        if (null != delegate) {
            LightBrowserWebView webView = null == view ? null : view.getWebView();
            MenuCallback menuCallback = null == menuProvider ? null : new MenuCallback(this, menuProvider);
            DownloadCallback downloadCallback = null == downloadProvider ? null : new DownloadCallback(this, downloadProvider);
            ((BrowserHostImpl) delegate).attachDownload(webView, menuCallback, downloadCallback);
        }
    }
    public boolean handleScheme(Context context, String scheme) {
        boolean result = false;
        if (null != delegate) {
            // result stays false without a delegate.
            result = ((BrowserHostImpl) delegate).handleScheme(context, scheme);
        }
        return result;
    }
    public boolean handleUrl(Context context, String url, boolean isFree) {
        boolean result = false;
        if (null != delegate) {
            result = ((BrowserHostImpl) delegate).handleUrl(context, url, isFree);
        }
        return result;
    }
    /** Opens a web address in the browser; false without a delegate. */
    public boolean openUrl(Context context, String url) {
        // Forwards with isFree set to false.
        return handleUrl(context, url, false);
    }

    /** Opens a forum thread's page in the browser; false without a delegate. */
    public boolean openThread(Context context, String threadId) {
        // The thread id is percent-encoded before being appended to the front-end base URL.
        // Example: id "12 3" becomes ".../thread?tid=12%203".
        return openUrl(context, NovelUtils.getFeUrl() + "/thread?tid=" + Uri.encode(threadId));
    }

    public JSONObject getSettings() {
        JSONObject result = null;
        if (null != delegate) {
            result = ((BrowserHostImpl) delegate).getSettings();
        }
        return result;
    }
    /**
     * Returns true once the host has been told, and false without a delegate.
     */
    public boolean onPageClose() {
        if (null != delegate) {
            ((BrowserHostImpl) delegate).onPageClose();
            return true;
        }
        return false;
    }
}
