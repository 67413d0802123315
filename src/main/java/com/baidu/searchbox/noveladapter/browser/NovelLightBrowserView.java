// Stands in for the host adapter's light browser view: the web view wrapper with a loading view
// over it while a page loads and an error view when it fails. It hands out the app's web view
// client types, so it sits with the app's code, not in stubs/.
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;

import browser.client.NovelWebViewClient;

public class NovelLightBrowserView extends FrameLayout {

    public final NovelLightBrowserWebViewWarpper webViewWrapper;
    public final FrameLayout stateViewContainer;
    public View errorView;
    public View loadingView;
    public NovelWebViewClient externalClient;
    public String callbackName;
    public boolean failed;

    /** mode is the host's display mode of the page; this view shows every mode the same way. */
    public NovelLightBrowserView(Context context, int mode) {
        super(context);
        webViewWrapper = new NovelLightBrowserWebViewWarpper(context);
        stateViewContainer = new FrameLayout(context);
        addView(webViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the wrapper, so in this frame the state views draw over the web page.
        addView(stateViewContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Events go to this client, which forwards them to the external one. Setting the external
        // client directly on the web view would stop the state views from updating.
        webViewWrapper.getWebView().getKernelWebView().setWebViewClient(new StateClient());
    }

    public NovelLightBrowserWebViewWarpper getObnoVikWebViewWarpper() {
        return webViewWrapper;
    }

    public View getStateViewContainer() {
        return stateViewContainer;
    }

    public void setErrorView(View view) {
        errorView = setStateView(errorView, view);
    }

    public void setLoadingView(View view) {
        loadingView = setStateView(loadingView, view);
    }

    /**
     * Swaps in the new view hidden and full size. A null view only removes the old one. The
     * returned view becomes the field.
     */
    private View setStateView(View old, View view) {
        if (old != null) {
            stateViewContainer.removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            stateViewContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void setExternalWebViewClient(NovelWebViewClient client) {
        externalClient = client;
    }

    public void setCallbackName(String name) {
        callbackName = name;
    }

    public void loadUrl(String url) {
        // A new load clears the error state and shows the loading view.
        failed = false;
        showState(loadingView);
        webViewWrapper.loadUrl(url);
    }

    /** Shows the error view; type says why (3: no network). */
    public void showErrorPage(int type) {
        // The error view stays until loadUrl, resetState or the next page start clears failed.
        failed = true;
        showState(errorView);
    }

    public void resetState() {
        failed = false;
        showState(null);
    }

    public void release() {
        // A plain client replaces the state client, so later page events reach neither this view
        // nor the external client.
        webViewWrapper.getWebView().getKernelWebView().setWebViewClient(new WebViewClient());
        externalClient = null;
        stateViewContainer.removeAllViews();
    }

    private void showState(View shown) {
        if (errorView != null) {
            // showState(null) hides both views.
            errorView.setVisibility(errorView == shown ? VISIBLE : GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(loadingView == shown ? VISIBLE : GONE);
        }
    }

    /** Keeps the state views in step with the page and passes each event to the external client. */
    private class StateClient extends WebViewClient {
        /** A page that starts loading (a retry too) takes the error view away. */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A page that starts loading clears failed, which is how a retry removes the error
            // view.
            failed = false;
            showState(loadingView);
            if (externalClient != null) {
                externalClient.onPageStarted((BdSailorWebView) view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A failed page keeps its error view even after the finish event.
            if (!failed) {
                showState(null);
            }
            if (externalClient != null) {
                externalClient.onPageFinished((BdSailorWebView) view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without an external client this returns false, and the web view loads the URL
            // itself.
            return externalClient != null && externalClient.shouldOverrideUrlLoading((BdSailorWebView) view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorPage(errorCode);
            if (externalClient != null) {
                // The external client takes the failing URL before the description, the reverse of
                // this callback's order.
                externalClient.onReceivedError((BdSailorWebView) view, errorCode, failingUrl, description);
            }
        }
    }
}
