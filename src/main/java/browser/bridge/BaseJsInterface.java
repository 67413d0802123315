package browser.bridge;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.config4.ConfigStore;
import jsbridge.BaseJsBridge;
import jsbridge.mRunnable;
import browser.sailor.webview.NovelBrowserWrapper;
import text.StringUtils;

/**
 * JS bridge base that holds the raw web view taken from NovelBrowserWrapper. A null wrapper leaves
 * it null, and JS calls then do nothing.
 */
public abstract class BaseJsInterface extends BaseJsBridge {
    public BaseJsInterface(Context context, NovelBrowserWrapper webView) {
        super(context, webView == null ? null : webView.webView);
    }

    public Object getJsObject() {
        return null;
    }

    /**
     * A null object or an empty key sends nothing. Otherwise the JSON text is posted to the web
     * view.
     */
    @Override
    public void callJs(JSONObject obj, String key) {
        if (obj != null && !TextUtils.isEmpty(key)) {
            postJs(key, obj.toString());
        }
    }

    @Override
    public void postJs(final String key, final String value) {
        if (webView != null) {
            webView.post(new mRunnable(this, key, value));
        }
    }

    @Override
    public void evaluateJs(String js) {
        // Skips when the script is empty, the web view is missing, or the web view is destroyed. The
        // javascript: prefix is added only when absent.
        if (webView == null || TextUtils.isEmpty(js) || webView.isDestroyed()) {
        } else {
            String jsStr;
            if (js.startsWith("javascript:")) {
                jsStr = js;
            } else {
                jsStr = StringUtils.concat("javascript:", js);
            }
            if (ConfigStore.loaded) {
                StringUtils.log("share result:", jsStr, "BaseJavaScriptInterface");
            }
            webView.evaluateJavascript(jsStr, null);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setWebView(NovelBrowserWrapper webView) {
        this.webView = webView == null ? null : webView.webView;
    }

    public Context getContext() {
        return this.context;
    }

    public NovelBrowserWrapper getWebView() {
        // Returns a new wrapper on every call, so wrappers should not be compared by identity.
        return this.webView == null ? null : new NovelBrowserWrapper(this.webView);
    }
}
