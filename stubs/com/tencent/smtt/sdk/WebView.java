// Stand-in for the X5 web view SDK's WebView: a frame around the system web view that it drives.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    public final android.webkit.WebView view;
    public final WebSettings settings;
    public WebViewClient client;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        settings = new WebSettings(view.getSettings());
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return settings;
    }

    /**
     * The client is only stored; the system view gets a default client, so none of its callbacks
     * run, unlike X5, which calls the client that was set.
     */
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
        view.setWebViewClient(new android.webkit.WebViewClient());
    }

    public void setDownloadListener(DownloadListener listener) {
        view.setDownloadListener(listener::onDownloadStart);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        view.setOnTouchListener(listener);
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void goBack() {
        view.goBack();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return view.canScrollVertically(direction);
    }
}
