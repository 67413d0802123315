// Stands in for the host light browser's web view: a FrameLayout holding the kernel web view,
// with the host's single-letter members as the callers use them.
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;

public class LightBrowserWebView extends FrameLayout {
    private final BdSailorWebView webView;
    private String title;
    private boolean active = true;
    private Object pageListener;
    private Object cacheListener;

    public LightBrowserWebView(Context context) {
        super(context);
        webView = new BdSailorWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The kernel web view. */
    public BdSailorWebView getKernelWebView() {
        return webView;
    }

    public static BdSailorWebView kernelWebViewOf(LightBrowserWebView view) {
        return view.webView;
    }

    public static Context contextOf(LightBrowserWebView view) {
        return view.getContext();
    }

    public static LightBrowserWebView J(LightBrowserWebView view) {
        return view;
    }

    /** The web view as the host object that hooks attach to. */
    public Object f() {
        return webView;
    }

    /** Goes back one page. */
    public void goBack() {
        webView.goBack();
    }

    /** Goes back when there is history; true when it did. */
    public boolean tryGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Whether the touch may slide the page away: not while the page itself can scroll left. */
    public boolean canSlide(MotionEvent event) {
        return !webView.canScrollHorizontally(-1);
    }

    /** Names the page (its title for the host's records). */
    public void setPageName(String name) {
        title = name;
    }

    public void setActive(boolean isActive) {
        active = isActive;
    }

    public void L(boolean lock) {
        webView.getSettings().setAllowFileAccess(!lock);
    }

    public void setPageListener(Object listener) {
        pageListener = listener;
    }

    public void setCacheListener(Object listener) {
        cacheListener = listener;
    }

    /** The kernel web view, for adding JS interfaces. */
    public BdSailorWebView getWebViewWrapper() {
        return webView;
    }
}
