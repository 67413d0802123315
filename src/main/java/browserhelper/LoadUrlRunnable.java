package browserhelper;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import text.StringUtils;

public class LoadUrlRunnable implements Runnable {

    public final LightBrowserWebView baiduObnoVikView;
    public final String url;

    public LoadUrlRunnable(LightBrowserWebView obnoVikWebView, String str) {
        baiduObnoVikView = obnoVikWebView;
        url = str;
    }

    /**
     * Adds the "javascript:" prefix unless it is already there, so the string always runs as
     * script. For example, "f()" becomes "javascript:f()".
     */
    public void run() {
        String str;
        if (!url.startsWith("javascript:")) {
            str = StringUtils.concat("javascript:", url);
        } else {
            str = url;
        }
        LightBrowserWebView.kernelWebViewOf(baiduObnoVikView).loadUrl(str);
    }
}
