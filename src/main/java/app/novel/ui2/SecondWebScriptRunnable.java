/*
 * Calls named JavaScript functions in the second page's browser. When a bridge provider exists, it
 * first moves focus into the WebView if the browser, core and WebView are all present. It then
 * builds up to three javascript: URLs: firstFuncName(), showFuncName('show') and secondFuncName().
 * The first runs only when isMustRunSelf is true, then the show script runs, then the second. A
 * script whose function name is empty is skipped, and nothing runs when the provider is null.
 */
package app.novel.ui2;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import text.StringUtils;

public class SecondWebScriptRunnable implements Runnable {
    public final DiscoveryNovelSecondActivity activity;
    public final String firstFuncName;
    public final boolean isMustRunSelf;
    public final String secondFuncName;
    public final String showFuncName;

    public SecondWebScriptRunnable(DiscoveryNovelSecondActivity discoveryNovelSecondActivity, String firstFuncName, String secondFuncName, String showFuncName, boolean isMustRunSelf) {
        this.activity = discoveryNovelSecondActivity;
        this.firstFuncName = firstFuncName;
        this.secondFuncName = secondFuncName;
        this.showFuncName = showFuncName;
        this.isMustRunSelf = isMustRunSelf;
    }

    @Override // java.lang.Runnable
    public void run() {
        WebView webView;
        if (DiscoveryNovelSecondActivity.getBridgeProvider(this.activity) != null) {
            // Each getter in the chain is checked in turn, so a missing browser, core or WebView
            // skips only the focus step.
            if (!(DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser() == null || DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser().getCore() == null || (webView = DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser().getCore().webView) == null)) {
                webView.requestFocus(130, null);
            }
            // Example: firstFuncName "init" gives "javascript:init();". This script is built even
            // when isMustRunSelf is false and it will not be run.
            StringBuilder newBuilder = StringUtils.newBuilder("javascript:");
            newBuilder.append(this.firstFuncName);
            newBuilder.append("();");
            String firstScript = newBuilder.toString();
            // An empty string marks a script that was not built, which is what the isEmpty checks
            // below rely on.
            String secondScript = "";
            if (!TextUtils.isEmpty(this.secondFuncName)) {
                StringBuilder newBuilder2 = StringUtils.newBuilder("javascript:");
                newBuilder2.append(this.secondFuncName);
                newBuilder2.append("();");
                secondScript = newBuilder2.toString();
            }
            String showScript = "";
            if (!TextUtils.isEmpty(this.showFuncName)) {
                StringBuilder newBuilder3 = StringUtils.newBuilder("javascript:");
                newBuilder3.append(this.showFuncName);
                // Example: showFuncName "toggle" gives "javascript:toggle('show');".
                newBuilder3.append("('");
                newBuilder3.append("show");
                newBuilder3.append("');");
                showScript = newBuilder3.toString();
            }
            // The evaluation order is first, show, second, and each call is made without a result
            // callback.
            if (this.isMustRunSelf) {
                DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser().evaluateJavascript(firstScript, null);
            }
            if (!TextUtils.isEmpty(showScript)) {
                DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser().evaluateJavascript(showScript, null);
            }
            if (!TextUtils.isEmpty(secondScript)) {
                DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser().evaluateJavascript(secondScript, null);
            }
        }
    }
}
