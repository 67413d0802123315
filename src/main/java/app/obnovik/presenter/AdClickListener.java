package app.obnovik.presenter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

/**
 * The page's web chrome client: hands the title and the loading progress to the presenter. The
 * second constructor argument is not used.
 */
public class AdClickListener extends WebChromeClient {
    public final ObnoVikPresenter presenter;

    public AdClickListener(ObnoVikPresenter presenter, Object unused) {
        this.presenter = presenter;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A view that is not a BdSailorWebView reaches the presenter as null.
        presenter.onReceivedTitle(view instanceof BdSailorWebView ? (BdSailorWebView) view : null, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The progress is passed on as the web view reports it.
        presenter.onProgressChanged(view instanceof BdSailorWebView ? (BdSailorWebView) view : null, newProgress);
    }
}
