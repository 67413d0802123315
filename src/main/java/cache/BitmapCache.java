package cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Bitmaps kept by key; a put answers the bitmap it replaced, so the caller can recycle it.
 */
public class BitmapCache extends HashMap<Object, Bitmap> {

    /**
     * Same as get: null both for a missing key and for a stored null bitmap.
     */
    public Bitmap lookup(Object key) {
        return get(key);
    }
}
