/*
 * Adapts the platform title callback to a wrapper-based hook: onReceivedTitle wraps the view and
 * calls notifyTitleReceived, which takes the raw view back out and hands it to the superclass
 * title handler.
 */
package browser.client;

import android.webkit.WebView;

import browser.sailor.client.SailorWebChromeClient;
import browser.sailor.webview.NovelBrowserWrapper;

import com.baidu.browser.sailor.BdSailorWebView;

public abstract class BrowserWebChromeClient extends SailorWebChromeClient
{
    public void notifyTitleReceived(NovelBrowserWrapper novelBrowserWrapper, String title)
    {
        super.onReceivedTitle(novelBrowserWrapper != null ? novelBrowserWrapper.webView : null, title);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        // Every non-null view passed here must be a BdSailorWebView, or the cast throws
        // ClassCastException.
        NovelBrowserWrapper novelBrowserWrapper = view != null ? new NovelBrowserWrapper((BdSailorWebView) view) : null;
        notifyTitleReceived(novelBrowserWrapper, title);
    }
}
