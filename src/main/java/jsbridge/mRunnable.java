package jsbridge;

import org.json.JSONObject;

import browser.bridge.BaseJsInterface;

/**
 * Calls a page's JS function with one string argument, on the web view's thread.
 */
public class mRunnable implements Runnable {
    public final BaseJsInterface bridge;
    public final String key;
    public final String value;

    public mRunnable(BaseJsInterface bridge, String key, String value) {
        this.bridge = bridge;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // quote escapes the value into a single JS string literal, e.g. key cb, value ok gives
        // cb("ok").
        bridge.evaluateJs(key + "(" + JSONObject.quote(value) + ")");
    }
}
