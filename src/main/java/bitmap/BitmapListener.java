package bitmap;

import android.graphics.Bitmap;

/**
 * Told when a view that showed an ad bitmap goes away; the bitmap is handed over to it.
 */
public interface BitmapListener {
    /**
     * The listener takes over the bitmap and decides what becomes of it.
     */
    void onRemoved(Bitmap bitmap);
}
