/*
 * Holds one LightBrowserWebView as a BrowserControl.Callback, so BackPressRunner can reach the
 * view it wraps.
 */
package browserhelper;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import browsercontrol.BrowserControl;

public class WebViewHolder implements BrowserControl.Callback {

    public final LightBrowserWebView webView;

    public WebViewHolder(LightBrowserWebView webView) {
        this.webView = webView;
    }

}
