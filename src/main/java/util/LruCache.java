package util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps entries in access order and evicts the least recently used ones once the summed
 * getSize of the entries exceeds the maximum size.
 */
public class LruCache {
    private final LinkedHashMap<Object, Object> cache = new LinkedHashMap<>(100, 0.75f, true);
    private final int maxSize;
    private int currentSize;

    public LruCache(int size) {
        this.maxSize = size;
    }

    /**
     * The weight of one entry; 1 unless a subclass weighs items.
     */
    public int getSize(Object item) {
        return 1;
    }

    public void onItemEvicted(Object key, Object item) {
    }

    public synchronized int getCurrentSize() {
        return currentSize;
    }

    public synchronized Object get(Object key) {
        return cache.get(key);
    }

    /**
     * Returns the value the key held before, or null. An item heavier than the whole cache is
     * not kept and is handed to onItemEvicted at once.
     */
    public synchronized Object put(Object key, Object item) {
        int itemSize = getSize(item);
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }
        if (item != null) {
            currentSize += itemSize;
        }
        Object old = cache.put(key, item);
        if (old != null) {
            currentSize -= getSize(old);
            if (!old.equals(item)) {
                onItemEvicted(key, old);
            }
        }
        trimToSize(maxSize);
        return old;
    }

    public synchronized Object remove(Object key) {
        Object value = cache.remove(key);
        if (value != null) {
            currentSize -= getSize(value);
        }
        return value;
    }

    public void clearMemory() {
        trimToSize(0);
    }

    public synchronized void trimToSize(int size) {
        Iterator<Map.Entry<Object, Object>> it = cache.entrySet().iterator();
        while (currentSize > size && it.hasNext()) {
            Map.Entry<Object, Object> last = it.next();
            Object item = last.getValue();
            currentSize -= getSize(item);
            it.remove();
            onItemEvicted(last.getKey(), item);
        }
    }
}
