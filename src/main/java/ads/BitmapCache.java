package ads;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Keeps the last few page bitmaps the reader replaced; an older one is recycled when a new one
 * comes.
 */
public class BitmapCache {
    private static final int MAX_SIZE = 2;
    private final ArrayDeque<Bitmap> bitmaps = new ArrayDeque<>();

    public synchronized void addBitmap(Bitmap bitmap) {
        // Null or already recycled bitmaps are not kept.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmaps.addLast(bitmap);
        // Keeps at most two: a third add recycles the oldest.
        while (bitmaps.size() > MAX_SIZE) {
            Bitmap oldest = bitmaps.removeFirst();
            // If the bitmap just added was already queued, removing its older copy must not
            // recycle it.
            if (oldest != bitmap && !oldest.isRecycled()) {
                oldest.recycle();
            }
        }
    }
}
