/*
 * Forwards calls to a wrapped web view, doing nothing or returning null when the view is absent,
 * so callers need no null checks of their own. Settings and core access are returned as fresh
 * holder objects built on each call.
 */
package browser.sailor.webview;

import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.baidu.browser.sailor.BdSailorWebView;

import browser.bridge.WebViewHolder;
import browser.core.NovelBrowserCore;

/**
* Null-safe wrapper around a {@link BdSailorWebView}.
*/
public class NovelBrowserWrapper {

    public BdSailorWebView webView;

    public NovelBrowserWrapper(BdSailorWebView wbView) {
        webView = wbView;
    }
    
    /**
     * Returns null when either the view or its settings core is missing; otherwise a new settings
     * holder on every call.
     */
    public NovelBrowserSettings getSettings() {
        if (webView != null) {
            NovelBrowserCore settings = webView.getBdSettings();
            if (settings != null) {
                return new NovelBrowserSettings(settings);
            }
        }
        return null;
    }

    public String getUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    public void addJavascriptInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }
    
    public void post(Runnable action) {
        if (webView != null) {
            webView.post(action);
        }
    }

    /**
     * The callback is passed through untouched; with no view it is never handed on and so never
     * invoked.
     */
    public void evaluateJavascript(String script, ValueCallback resultCallback) {
        if (webView != null) {
            webView.evaluateJavascript(script, resultCallback);
        }
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setBackgroundColor(int color) {
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        return true;
    }
    
    public void clearView() {
        if (webView != null) {
            webView.clearView();
        }
    }

    /**
     * A new holder is built on each call around the same view.
     */
    public WebViewHolder getCore() {
        if (webView != null) {
            return new WebViewHolder(webView);
        }
        return null;
    }

    /** Takes the web view off the screen before it is destroyed. */
    public void onDestroy() {
        // A parent that is not a ViewGroup, or no parent, leaves the view in place; the wrapper
        // keeps its reference either way.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
