/*
 * Tests a size-bounded memory cache in which each entry weighs its Resource size. A listener
 * collects every evicted resource in removed.
 */
package app.cache3;

import static org.junit.Assert.assertEquals;

import android.content.ComponentCallbacks2;

import com.bumptech.glide.load.engine.Resource;

import load.Key;

import org.junit.Test;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SizedLruMemoryCacheTest {

    private final List<Resource> removed = new ArrayList<>();

    /**
     * Each call gives a fresh anonymous key, so the puts below add separate entries rather than
     * replacing one another.
     */
    private static Key key() {
        return new Key() {
            public void updateDiskCacheKey(MessageDigest digest) { }
        };
    }

    /**
     * The resource weighs size in the cache; recycle does nothing.
     */
    private static Resource<String> sized(int size) {
        return new Resource<String>() {
            public Class<String> getResourceClass() { return String.class; }
            public String get() { return "r" + size; }
            public int getSize() { return size; }
            public void recycle() { }
        };
    }

    @Test
    public void weighsByResourceSizeAndReportsEvictions() {
        // With a limit of 100, a and b fill 80 and c brings it to 110, so the least recently used
        // a is evicted, leaving 70.
        SizedLruMemoryCache cache = new SizedLruMemoryCache(100);
        cache.setResourceRemovedListener(removed::add);
        Resource a = sized(40), b = sized(40), c = sized(30);
        cache.put(key(), a);
        cache.put(key(), b);
        cache.put(key(), c);
        assertEquals(Arrays.asList(a), removed);
        assertEquals(70, cache.getCurrentSize());
    }

    @Test
    public void trimHalvesInBackgroundAndClearsUnderModeratePressure() {
        SizedLruMemoryCache cache = new SizedLruMemoryCache(100);
        cache.setResourceRemovedListener(removed::add);
        Resource a = sized(40), b = sized(30);
        cache.put(key(), a);
        cache.put(key(), b);

        // Background trimming cuts to half the limit, 50; from 70 the oldest entry a goes, leaving
        // 30.
        cache.trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertEquals(Arrays.asList(a), removed);
        assertEquals(30, cache.getCurrentSize());

        // Moderate pressure clears the cache, so b goes too and the size drops to 0.
        cache.trimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertEquals(Arrays.asList(a, b), removed);
        assertEquals(0, cache.getCurrentSize());
    }
}
