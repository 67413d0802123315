// Stands in for the host browser kernel's page client: the platform client, whose page events
// are handed on with the kernel web view.
package browser.sailor.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;

public class SailorWebViewClient extends WebViewClient {
    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(BdSailorWebView view, String url) {
    }

    public void onPageCommitVisible(BdSailorWebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return false;
    }

    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        onPageStarted(view instanceof BdSailorWebView ? (BdSailorWebView) view : null, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onPageFinished(view instanceof BdSailorWebView ? (BdSailorWebView) view : null, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        onPageCommitVisible(view instanceof BdSailorWebView ? (BdSailorWebView) view : null, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading(view instanceof BdSailorWebView ? (BdSailorWebView) view : null, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError(view instanceof BdSailorWebView ? (BdSailorWebView) view : null, errorCode, description, failingUrl);
    }
}
