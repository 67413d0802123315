package ads;

import android.util.LruCache;

/** Holds the small cache of the in-page ad views, keyed by their page. */
public class SmallCacheHolder {
    private static SmallCacheHolder instance;

    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so the 9th put evicts the
     * least recently used entry.
     */
    public final LruCache cache = new LruCache(8);

    public static synchronized SmallCacheHolder getInstance() {
        if (instance == null) {
            instance = new SmallCacheHolder();
        }
        return instance;
    }
}
