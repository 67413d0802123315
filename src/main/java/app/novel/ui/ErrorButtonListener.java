/*
 * Retry click handler for the charge view. It reads the url the browser currently holds, resets
 * the browser view's state and loads that url again.
 */
package app.novel.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

/** The retry button of the VIP charge page's error view: loads the page again. */
public class ErrorButtonListener implements View.OnClickListener {
    public final NovelVipChargeView chargeView;

    public ErrorButtonListener(NovelVipChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public void onClick(View v) {
        NovelLightBrowserView browser = NovelVipChargeView.getObnoVikView(chargeView);
        NovelLightBrowserWebViewWarpper wrapper = NovelVipChargeView.getWebViewWrapper(chargeView);
        if (browser == null || wrapper == null || wrapper.getBrowserWrapper() == null) {
            return;
        }
        String url = wrapper.getBrowserWrapper().getUrl();
        // An empty or null url makes the click do nothing, not even the reset.
        if (!TextUtils.isEmpty(url)) {
            browser.resetState();
            browser.loadUrl(url);
        }
    }
}
