/*
 * Callback attached by BannerAdViewCache.putItem. On any event it empties that whole cache through
 * clearCache, whatever its key, and logs the key it was created for.
 */
package reader;

import app.callback2.EventCallback;
import app.novel.ui2.Logger;
import app.novel.catalog.UnusedPlaceholder;

public class BannerAdViewThemeListener implements EventCallback {
    public final BannerAdViewCache cache;
    public final String key;

    public BannerAdViewThemeListener(BannerAdViewCache adViewLRUCache, String key) {
        cache = adViewLRUCache;
        this.key = key;
    }

    @Override
    public void onEvent(Object event) {
        cache.clearCache();
        Logger.log("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + key);
    }
}
