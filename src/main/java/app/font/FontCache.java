/*
 * Loads typefaces from the app's assets and keeps up to ten of them in a shared LRU cache keyed by
 * asset path. A lookup first reads the cache without locking. On a miss it takes the class lock
 * and checks the cache again, so two threads missing on the same path create the typeface only
 * once.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;

public abstract class FontCache {
    public static final LruCache cache = new LruCache(10);
    public static Typeface loadTypeface(Context context, String typefacePath) {
        Typeface typeface = null;
        // A null or empty path returns null without touching the cache.
        if (!TextUtils.isEmpty(typefacePath)) {
            typeface = (Typeface) cache.get(typefacePath);
            // Without a context there is no way to reach the assets, so a miss with a null context
            // returns null.
            if (typeface == null && context != null) {
                synchronized (FontCache.class) {
                    typeface = (Typeface) cache.get(typefacePath);
                    if (typeface == null) {
                        try {
                            typeface = Typeface.createFromAsset(context.getResources().getAssets(), typefacePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only successful loads are cached, so a path that failed to load is tried
                        // again on the next call.
                        if (typeface != null) {
                            cache.put(typefacePath, typeface);
                        }
                    }
                }
            }
        }
        return typeface;
    }
}
