/*
 * Takes a Boolean result and, when it is true and J returns non-null for the stored view, fetches
 * that object's kernel web view and discards it.
 */
package browserhelper;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import hooks.ResultCallback;

public class BrowserBoolCallback implements ResultCallback {

    public final LightBrowserWebView webView;

    public BrowserBoolCallback(LightBrowserWebView webView) {
        this.webView = webView;
    }

    public void onResult(Object obj) {
        // A null result throws NullPointerException when it is unboxed in the check below.
        Boolean bool = (Boolean) obj;
        if (bool && LightBrowserWebView.J(webView) != null) {
            LightBrowserWebView.J(webView).getKernelWebView();
        }
    }

}
