/*
 * Lazily created singleton that owns one concurrent map, cache, which stays empty here. Creation
 * is guarded by a second null check inside a lock on the class.
 */
package app.reader.ad;

import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    public static AdCacheManager INSTANCE;

    public static AdCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    public ConcurrentHashMap cache;

    public AdCacheManager() {
        cache = new ConcurrentHashMap();
    }
}
