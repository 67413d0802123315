// Stands in for the host adapter's wrapper around a light browser web view: a FrameLayout holding
// it. It hands out the app's NovelBrowserWrapper, so it sits with the app's code, not in stubs/.
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import browser.sailor.webview.NovelBrowserWrapper;

public class NovelLightBrowserWebViewWarpper extends FrameLayout {
    private final LightBrowserWebView webView;
    private Object refreshListener;

    public NovelLightBrowserWebViewWarpper(Context context) {
        this(new LightBrowserWebView(context));
    }

    public NovelLightBrowserWebViewWarpper(LightBrowserWebView view) {
        super(view.getContext());
        webView = view;
        if (view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public LightBrowserWebView getWebView() {
        return webView;
    }

    public LightBrowserWebView getObnoVikWebView() {
        return webView;
    }

    public NovelBrowserWrapper getBrowser() {
        return new NovelBrowserWrapper(webView.getKernelWebView());
    }

    public NovelBrowserWrapper getBrowserWrapper() {
        return new NovelBrowserWrapper(webView.getKernelWebView());
    }

    public NovelBrowserWrapper getWebViewWrapper() {
        return new NovelBrowserWrapper(webView.getKernelWebView());
    }

    public void loadUrl(String url) {
        webView.getKernelWebView().loadUrl(url);
    }

    public void setRefreshListener(Object listener) {
        refreshListener = listener;
    }

    public void destroy() {
        webView.getKernelWebView().destroy();
    }
}
