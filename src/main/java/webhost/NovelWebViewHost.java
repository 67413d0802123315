package webhost;

import android.view.View;

import common.WebViewHost;

/**
 * A web host that takes the reader's web view and reloads it.
 */
public interface NovelWebViewHost extends WebViewHost {
    /**
     * The view is taken as a plain View; refresh reloads the one the host was given.
     */
    void attachWebView(View view);

    void refresh();
}
