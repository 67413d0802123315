// Stands in for the host light browser view: a FrameLayout holding a LightBrowserWebView, with
// the page callbacks and the page's scheme dispatcher: the app's scheme router with the page's
// named dispatchers, which the page's scheme calls reach.
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;

import scheme.BaseSchemeDispatcher;
import scheme.SchemeRouter;

public class LightBrowserView extends FrameLayout {

    /** Page state events (host names). */
    public interface PageStateListener {
        void c();

        void d();

        void h();
    }

    public interface Callback extends PageStateListener {
        WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url);
    }

    /** The page's scheme dispatcher: its named dispatchers first, then the app's router. */
    public static class Dispatcher extends SchemeRouter {
        public void setDynamicSchemeDispatcher(String name, Object dispatcher) {
            registerSubDispatcher(name, (BaseSchemeDispatcher) dispatcher);
        }
    }

    private final LightBrowserWebView webView;
    private final Dispatcher dispatcher = new Dispatcher();
    private Callback listener;
    private String source;
    private boolean stateViewVisible = true;

    public LightBrowserView(Context context, Callback callback, int mode) {
        super(context);
        listener = callback;
        webView = new LightBrowserWebView(context);
        webView.getKernelWebView().schemeDispatcher = dispatcher;
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public LightBrowserWebView getObnoVikWebView() {
        return webView;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void setExternalWebViewClient(WebViewClient client) {
        webView.getKernelWebView().setWebViewClient(client);
    }

    public void setExternalWebChromeClient(WebChromeClient client) {
        webView.getKernelWebView().setWebChromeClient(client);
    }

    public void setWebpageStatesChangedListener(Callback callback) {
        listener = callback;
    }

    public void setStateViewVisible(boolean visible) {
        stateViewVisible = visible;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Destroys the web view. */
    public void onDestroy() {
        removeView(webView);
        webView.getKernelWebView().destroy();
    }

    /** Loads the url in the web view. */
    public void loadUrl(String url) {
        webView.getKernelWebView().loadUrl(url);
    }

    /** Resumes the web view when the page shows again. */
    public void onResume() {
        webView.getKernelWebView().onResume();
    }

    /** On low memory: drops the web view's in-memory cache. */
    public void onLowMemory() {
        webView.getKernelWebView().clearCache(false);
    }

    /** Permission results; the web view asks for none, so nothing waits for them. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Releases the view: loading stops and the page callbacks are dropped. */
    public void release() {
        webView.getKernelWebView().stopLoading();
        listener = null;
    }
}
