/*
 * Web view client that forwards page start, page finish, url loading, resource requests, load
 * errors and history updates to the presenter, passing the view as a BdSailorWebView. The
 * presenter's answers decide whether a url load is taken over and what response a resource request
 * gets.
 */
package app.obnovik.presenter;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * The page's web view client: hands page start and finish, url loading, resource requests and
 * errors to the presenter. The second constructor argument is not used.
 */
public class TtsDialog extends WebViewClient {
    public final ObnoVikPresenter presenter;

    public TtsDialog(ObnoVikPresenter presenter, Object unused) {
        this.presenter = presenter;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        presenter.onPageStarted(sailor(view), url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        presenter.onPageFinished(sailor(view), url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request's Uri is turned into a string for the presenter. A true result keeps the
        // WebView from loading the url itself; false lets it load.
        return presenter.shouldOverrideUrl(sailor(view), request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return presenter.shouldInterceptRequest(sailor(view), request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        presenter.onReceivedError(sailor(view), errorCode, description, failingUrl);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        presenter.onHistoryUpdated(sailor(view), url, isReload);
    }

    /**
     * A view of any other type becomes null, so every presenter callback here must accept a null
     * view.
     */
    private static BdSailorWebView sailor(WebView view) {
        return view instanceof BdSailorWebView ? (BdSailorWebView) view : null;
    }
}
