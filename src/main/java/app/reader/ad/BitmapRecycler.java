/*
 * Keyed bitmap cache that recycles the bitmap a key held before when a different one replaces it.
 * bind keys the bitmap by its view and can add a detach listener.
 */
package app.reader.ad;

import android.graphics.Bitmap;
import android.view.View;

import cache.BitmapCache;

public class BitmapRecycler {
    public BitmapCache cacheStore;

    public BitmapRecycler() {
        cacheStore = new BitmapCacheStore(this);
    }

    public final synchronized void put(Object key, Bitmap bitmap) {
        Bitmap prevBmp = cacheStore.put(key, bitmap);
        // Skipped when the same bitmap is put again or the old one is already recycled, so a live
        // bitmap is never recycled by its own replacement.
        if (prevBmp != null && prevBmp != bitmap && !prevBmp.isRecycled()) {
            prevBmp.recycle();
        }
    }

    public synchronized void bind(View view, Bitmap bitmap, boolean listener) {
        put(view, bitmap);
        if (listener) {
            view.addOnAttachStateChangeListener(new BitmapRecycleListener(this));
        }
    }
}
