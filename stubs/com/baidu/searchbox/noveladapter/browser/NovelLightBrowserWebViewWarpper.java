// Stands in for the host's wrapper around a light browser web view: a FrameLayout holding it.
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
        return webView.getWebViewWrapper();
    }

    public NovelBrowserWrapper getBrowserWrapper() {
        return webView.getWebViewWrapper();
    }

    public NovelBrowserWrapper getWebViewWrapper() {
        return webView.getWebViewWrapper();
    }

    public void loadUrl(String url) {
        webView.g().loadUrl(url);
    }

    public void setRefreshListener(Object listener) {
        refreshListener = listener;
    }

    public void destroy() {
        webView.g().destroy();
    }
}
