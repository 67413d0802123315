/*
 * Supplies the URL currently shown in the detail activity's embedded browser, or null when either
 * the browser container or its browser wrapper is not present.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.text.TextProvider;
import browser.sailor.webview.NovelBrowserWrapper;

public class DetailWebUrlProvider extends TextProvider {

    public final DiscoveryNovelDetailActivity activity;

    public DetailWebUrlProvider(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getText() {
        if (DiscoveryNovelDetailActivity.getBrowserContainer(activity) != null) {
            NovelBrowserWrapper wrapper = DiscoveryNovelDetailActivity.getBrowserContainer(activity).getBrowser();
            if (wrapper != null) {
                return wrapper.getUrl();
            }
        }
        return null;
    }
}
