/*
 * Runs a script string in a LightBrowserWebView's kernel web view by loading it as a javascript:
 * URL.
 */
package browserhelper;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import text.StringUtils;

public class LoadUrlRunnable implements Runnable {

    public final LightBrowserWebView baiduObnoVikView;
    public final String url;

    public LoadUrlRunnable(LightBrowserWebView obnoVikWebView, String url) {
        baiduObnoVikView = obnoVikWebView;
        this.url = url;
    }

    public void run() {
        String jsUrl;
        // Adds the prefix only when it is absent, so "f()" becomes "javascript:f()" and
        // "javascript:f()" passes unchanged.
        if (!url.startsWith("javascript:")) {
            jsUrl = StringUtils.concat("javascript:", url);
        } else {
            jsUrl = url;
        }
        LightBrowserWebView.kernelWebViewOf(baiduObnoVikView).loadUrl(jsUrl);
    }
}
