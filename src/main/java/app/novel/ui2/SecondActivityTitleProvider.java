/*
 * Supplies text for the second activity: the current URL of the browser obtained from the
 * activity's bridge provider, or null when there is no browser.
 */
package app.novel.ui2;

import app.text.TextProvider;
import browser.sailor.webview.NovelBrowserWrapper;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class SecondActivityTitleProvider extends TextProvider {
    public final DiscoveryNovelSecondActivity activity;

    public SecondActivityTitleProvider(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    // app.text.TextProvider
    public String getText() {
        // The bridge provider itself is used without a check, so it must exist when getText runs.
        NovelBrowserWrapper browser = DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser();
        return browser != null ? browser.getUrl() : null;
    }
}
