/*
 * Keeps up to maxSize banner ad processors by key and evicts the least recently used first. Each
 * putItem registers, through NovelStatUtils, a BannerAdViewThemeListener that empties the whole
 * cache on its event. entryRemoved runs for every eviction, removal, replacement or clear, and it
 * unregisters the old processor from the bus before the base class handles the entry.
 */
package reader;

import android.util.LruCache;

import app.novel.ui2.Logger;
import app.novel.catalog.UnusedPlaceholder;
import app.rewardvideo.NovelStatUtils;
import app.bus.BusHolder;
import app.reader.ad.ReaderAdViewProcessor;

public class BannerAdViewCache extends LruCache<String, ReaderAdViewProcessor> {
    public BannerAdViewCache(int maxSize) {
        super(maxSize);
    }

    public ReaderAdViewProcessor putItem(String key, ReaderAdViewProcessor value) {
        Logger.log("adinside", "ADViewLRUCache putItem key = " + key);
        NovelStatUtils.registerEvent(value, UnusedPlaceholder.class, new BannerAdViewThemeListener(this, key));
        return put(key, value);
    }

    public void clearCache() {
        evictAll();
    }

    @Override
    public void entryRemoved(boolean evicted, String key, ReaderAdViewProcessor oldValue, ReaderAdViewProcessor newValue) {
        Logger.log("adinside", "ADViewLRUCache entryRemoved key = " + key);
        BusHolder.getInstance().unregister(oldValue);
        super.entryRemoved(evicted, key, oldValue, newValue);

    }
}
