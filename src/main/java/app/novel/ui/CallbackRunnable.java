/*
 * When run, calls a named JavaScript function on the charge view's web page. The call is skipped
 * quietly when the name is empty or when the web view wrapper or its browser is not there.
 */
package app.novel.ui;

import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

/** Calls the charge page's JavaScript callback of the given name, once the guide has shown. */
public class CallbackRunnable implements Runnable {
    public final NovelVipChargeView chargeView;
    public final String callbackName;

    public CallbackRunnable(NovelVipChargeView chargeView, String callbackName) {
        this.chargeView = chargeView;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        NovelLightBrowserWebViewWarpper wrapper = NovelVipChargeView.getWebViewWrapper(chargeView);
        if (TextUtils.isEmpty(callbackName) || wrapper == null || wrapper.getBrowserWrapper() == null) {
            return;
        }
        // The function is called with no arguments, and its result is ignored because the callback
        // is null.
        wrapper.getBrowserWrapper().evaluateJavascript("javascript:" + callbackName + "()", null);
    }
}
