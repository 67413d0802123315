/*
 * Process-wide String cache backed by one shared LruMap; both static accessors synchronize on the
 * class, so reads and writes never interleave.
 */
package app.novel.catalog;

import app.reader.download.LruMap;

public abstract class StringCache {
    public static volatile LruMap cache = new LruMap();

    public static synchronized String getValue(String key) {
        return (String) cache.get(key);
    }

    public static synchronized String putValue(String key, String value) {
        return (String) cache.put(key, value);
    }
}
