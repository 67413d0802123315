package jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.baidu.browser.sailor.BdSailorWebView;

import org.json.JSONObject;

/**
 * Base of the JS bridges: holds the context and the web view the bridge is added to.
 */
public class BaseJsBridge {
    private static final String TAG = "BaseJsBridge";

    public Context context;
    public BdSailorWebView webView;

    public BaseJsBridge(Context context, BdSailorWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /** Sends the JSON text to the page function named by key. */
    public void callJs(JSONObject obj, String key) {
        if (obj != null && key != null) {
            postJs(key, obj.toString());
        }
    }

    /** Calls the page function key with one string argument, on the web view's thread. */
    public void postJs(final String key, final String value) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // JSONObject.quote turns the value into one JS string literal with quotes and
                    // backslashes escaped, e.g. key f, value a"b gives f("a\"b").
                    evaluateJs(key + "(" + JSONObject.quote(value) + ")");
                }
            });
        }
    }

    public void evaluateJs(String js) {
        if (webView != null && js != null) {
            // The prefix is added only when it is missing, so callers may pass either form.
            webView.evaluateJavascript(js.startsWith("javascript:") ? js : "javascript:" + js, null);
        }
    }

    /**
     * JS interface methods run on the bridge thread; a call arriving on the UI thread is logged.
     */
    public void validUiThread() {
        // This only logs a warning. The call still goes ahead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w(TAG, "JS bridge method called on the UI thread");
        }
    }
}
