/*
 * Runs a JavaScript string in the detail activity's WebView, reached through its browser
 * container. A null WebView skips the call, and any exception on the way is printed and swallowed.
 */
package app.novel.ui2;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import script.ScriptEvaluator;

public class DetailWebScriptRunner implements ScriptEvaluator {
    public final DiscoveryNovelDetailActivity activity;

    public DetailWebScriptRunner(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override // script.ScriptEvaluator
    public void evaluateScript(String script) {
        try {
            WebView webView = DiscoveryNovelDetailActivity.getBrowserContainer(this.activity).getBrowser().webView;
            if (webView != null) {
                // The null callback discards the script's return value.
                webView.evaluateJavascript(script, null);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
