/*
 * Runnable that calls a named JavaScript function with one quoted string argument in the detail
 * activity's embedded browser.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONObject;

import text.StringUtils;

public class JsInvokeTask implements Runnable {

    public final DiscoveryNovelDetailActivity activity;

    public final String functionName;

    public final String argument;

    public JsInvokeTask(DiscoveryNovelDetailActivity activity, String functionName, String argument) {
        this.activity = activity;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Nothing runs when the browser container or its browser is absent.
        if (DiscoveryNovelDetailActivity.getBrowserContainer(activity) != null && DiscoveryNovelDetailActivity.getBrowserContainer(activity).getBrowser() != null) {
            // Example: functionName "f" and argument "x" give "javascript:f("x");". JSONObject.quote
            // escapes quotes and line breaks, so the argument stays one string literal.
            String jsCmd = StringUtils.appendAndBuild(StringUtils.newBuilder("javascript:").append(functionName).append("("), JSONObject.quote(argument), ");");
            // The null callback means any value the script returns is discarded.
            DiscoveryNovelDetailActivity.getBrowserContainer(activity).getBrowser().evaluateJavascript(jsCmd, null);
        }
    }
}
