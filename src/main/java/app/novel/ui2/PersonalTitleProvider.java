/*
 * Supplies the URL currently loaded in the personal page's browser as text, or null when the
 * holder returns no browser.
 */
package app.novel.ui2;

import browser.sailor.webview.NovelBrowserWrapper;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import app.text.TextProvider;

public class PersonalTitleProvider extends TextProvider {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalTitleProvider(DiscoveryNovelPersonalActivity discoveryNovelPersonalActivity) {
        this.activity = discoveryNovelPersonalActivity;
    }

    @Override // app.text.TextProvider
    public String getText() {
        NovelBrowserWrapper browser = DiscoveryNovelPersonalActivity.getBrowserHolder(this.activity).getBrowser();
        if (browser != null) {
            return browser.getUrl();
        }
        return null;
    }
}
