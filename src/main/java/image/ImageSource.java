package image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Source that loads a bitmap.
 */
public interface ImageSource {
    /**
     * Blocking load that may return null when no bitmap is available.
     */
    Bitmap loadBitmap(Context context);

    void setCancelled(boolean cancelled);
}
