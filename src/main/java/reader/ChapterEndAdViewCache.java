/*
 * LRU cache of chapter-end ad hosts by key, sized by the constructor. putItem registers, through
 * NovelStatUtils, an AdViewCacheThemeListener that clears the whole cache on its event.
 * entryRemoved runs for every eviction, removal or replacement and unregisters the old host from
 * the bus before the base class handles the entry.
 */
package reader;

import android.util.LruCache;

import app.novel.ui2.Logger;
import app.novel.catalog.UnusedPlaceholder;
import app.rewardvideo.NovelStatUtils;
import app.bus.BusHolder;
import bravelia.BraveLiaHost;

public class ChapterEndAdViewCache extends LruCache<String, BraveLiaHost>  {
    public ChapterEndAdViewCache(int maxSize) {
        super(maxSize);
    }

    public BraveLiaHost putItem(String key, BraveLiaHost value) {
        Logger.log("adinside", "ADViewLRUCache putItem key = " + key);
        NovelStatUtils.registerEvent(value, UnusedPlaceholder.class, new AdViewCacheThemeListener(this, key));
        return put(key, value);
    }

    @Override
    public void entryRemoved(boolean evicted, String key, BraveLiaHost oldValue, BraveLiaHost newValue) {
        Logger.log("adinside", "ADViewLRUCache entryRemoved key = " + key);
        BusHolder.getInstance().unregister(oldValue);
        super.entryRemoved(evicted, key, oldValue, newValue);

    }
}
