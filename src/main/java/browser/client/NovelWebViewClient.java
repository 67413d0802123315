/*
 * Bridges engine page callbacks to overloads that take a NovelBrowserWrapper. Each engine override
 * wraps the BdSailorWebView, or passes null when the view is null, and forwards to the matching
 * wrapper overload. Subclasses must decide URL overriding. The page-start, page-finish and error
 * hooks do nothing unless a subclass overrides them. A new wrapper is built for every callback, so
 * wrappers from different calls are distinct objects even for the same view.
 */
package browser.client;

import android.graphics.Bitmap;

import browser.sailor.client.SailorWebViewClient;
import browser.sailor.webview.NovelBrowserWrapper;

import com.baidu.browser.sailor.BdSailorWebView;

public abstract class NovelWebViewClient extends SailorWebViewClient
{
    /**
     * Does nothing by default; overriders must accept a null wrapper, which arrives when the
     * engine passes no view.
     */
    public void onPageStarted(NovelBrowserWrapper novelBrowserWrapper, String url, Bitmap favicon)
    {

    }

    public void onPageFinished(NovelBrowserWrapper novelBrowserWrapper, String url)
    {

    }

    public void onReceivedError(NovelBrowserWrapper novelBrowserWrapper, int errorCode, String failingUrl, String description)
    {

    }

    /**
     * Whatever this returns goes straight back to the engine as the result of the BdSailorWebView
     * override below.
     */
    public abstract boolean shouldOverrideUrlLoading(NovelBrowserWrapper novelBrowserWrapper, String url);

    @Override
    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon)
    {
        NovelBrowserWrapper novelBrowserWrapper = view != null ? new NovelBrowserWrapper(view) : null;
        onPageStarted(novelBrowserWrapper, url, favicon);
    }

    @Override
    public void onPageFinished(BdSailorWebView view, String url)
    {
        NovelBrowserWrapper novelBrowserWrapper = view != null ? new NovelBrowserWrapper(view) : null;
        onPageFinished(novelBrowserWrapper, url);
    }

    @Override
    public void onPageCommitVisible(BdSailorWebView bdSailorWebView, String url)
    {
        NovelBrowserWrapper novelBrowserWrapper = bdSailorWebView != null ? new NovelBrowserWrapper(bdSailorWebView) : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url)
    {
        NovelBrowserWrapper novelBrowserWrapper = view != null ? new NovelBrowserWrapper(view) : null;
        return shouldOverrideUrlLoading(novelBrowserWrapper, url);
    }

    @Override
    public void onReceivedError(BdSailorWebView view, int errorCode, String failingUrl, String description)
    {
        // The error code, URL and description pass through unchanged; only the view is wrapped.
        NovelBrowserWrapper BdsailorWebViewWrapper = view != null ? new NovelBrowserWrapper(view) : null;
        onReceivedError(BdsailorWebViewWrapper, errorCode, failingUrl, description);
    }
}
