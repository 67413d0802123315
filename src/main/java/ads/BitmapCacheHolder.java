package ads;

import android.graphics.Bitmap;

/**
 * The process-wide cache that takes the page bitmaps the reader replaced, so they can be reused.
 */
public final class BitmapCacheHolder {
    public static BitmapCache primaryCache;

    /**
     * Synchronized so that two first calls cannot build two caches.
     */
    public static synchronized void cacheBitmap(Bitmap bitmap) {
        if (primaryCache == null) {
            primaryCache = new BitmapCache();
        }
        primaryCache.addBitmap(bitmap);
    }
}
