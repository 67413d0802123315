package browser.bridge;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;

import novel.plugin.AdListenerAdapter;
import scheme.PageTracker;
import app.webbridge.AdCallback;

/**
 * Delegates tracking to the callback's tracker. The callback must be an AdListenerAdapter, or the
 * cast throws ClassCastException.
 */
public class NovelBrowserAdapter implements PageTracker {
    public final AdCallback callback;

    public NovelBrowserAdapter(NovelLightBrowserView view, AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reportEvent(String event, String value) {
        ((AdListenerAdapter) callback).callback.reportEvent(event, value);
    }

    @Override
    public String getCurrentPageUrl() {
        return ((AdListenerAdapter) callback).callback.getCurrentPageUrl();
    }
}
