package cache;

import android.util.LruCache;

/**
 * A cache that holds at most the given number of entries, dropping the least recently used.
 */
public class SizedCache extends LruCache<String, Object> {
    public SizedCache(int maxSize) {
        // Each entry counts as 1 toward maxSize, since sizeOf is not overridden.
        super(maxSize);
    }
}
