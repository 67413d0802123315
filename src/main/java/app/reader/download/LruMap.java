/*
 * A LinkedHashMap kept in access order that drops its least recently accessed entry once a put
 * makes it larger than maxSize.
 */
package app.reader.download;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map，如果超过最大容量，自动删除最早的Entry.
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {

    public int maxSize = 100;

    public LruMap() {
        // The capacity is ceil(100 / 0.75) + 1 = 135, which holds 100 entries below the 0.75 load
        // factor. Passing true orders entries by access, so a get also refreshes an entry.
        super((int) Math.ceil(100 / 0.75f) + 1, 0.75f, true);
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
