package app.image;

import android.graphics.Bitmap;

/**
 * Told when an image load starts and when its bitmap is there.
 */
public interface BitmapCallback {
    /**
     * Signals that the load began; onBitmap follows when the image is there.
     */
    void onStart();

    void onBitmap(Bitmap bitmap);
}
