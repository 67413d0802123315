package browser.bridge;

import android.graphics.Bitmap;

import browser.sailor.webview.NovelBrowserWrapper;

/**
 * Callbacks from the browser web view, fed by WebViewListenerAdapter. Method names do not match
 * the events behind them; for example, onFavicon receives page starts. See the adapter for the
 * mapping.
 */
public interface WebViewListener {
    void onPageStarted();
    void onPageLoad(NovelBrowserWrapper view, String url, boolean failed);
    void onFormResubmit(NovelBrowserWrapper view, String url);
    boolean isHardwareAccelerated();
    void onResume2();
    void onReceivedError(NovelBrowserWrapper view,
                         int errorCode, String description, String failingUrl);
    void onTitleChanged(NovelBrowserWrapper view, String title);
    void onProgress(NovelBrowserWrapper view, int progress);
    void onDownloadStart(NovelBrowserWrapper view, String url);
    void onDestroy2();
    void onLoadStart();
    void onFavicon(NovelBrowserWrapper view, String url, Bitmap favicon);
    void onPause2();
    boolean shouldOverrideUrl(NovelBrowserWrapper view, String url);
    void onUrlChanged(String url);
}
