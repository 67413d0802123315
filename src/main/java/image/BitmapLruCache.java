/*
 * LruCache keyed by string whose capacity counts bitmap bytes, so the size passed to the
 * constructor is a byte budget.
 */
package image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.baidu.searchbox.novel.base.image.WebImageCache;

/**
 * LruCache of bitmaps sized by their byte count.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(WebImageCache webImageCache, int size) {
        super(size);
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        if (evicted && oldValue != null) {
            oldValue.isRecycled();
        }
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        // Bytes per row times rows, e.g. a 100x50 ARGB_8888 bitmap with 400-byte rows counts as
        // 20000.
        int stride = bitmap.getRowBytes();
        return stride * bitmap.getHeight();
    }
}
