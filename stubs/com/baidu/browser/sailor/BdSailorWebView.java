// Stands in for the host browser kernel's web view: the kernel (platform) WebView, with its settings
// reachable as the host's settings object and a flag telling that it has been destroyed.
package com.baidu.browser.sailor;

import android.content.Context;
import android.util.AttributeSet;
import com.baidu.webkit.sdk.WebView;

import browser.core.NovelBrowserCore;

public class BdSailorWebView extends WebView {
    private boolean destroyed;

    public BdSailorWebView(Context context) {
        super(context);
    }

    public BdSailorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelBrowserCore getBdSettings() {
        return new NovelBrowserCore(getSettings());
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
