package composition;

import android.graphics.Bitmap;

/**
 * An image of an animation, kept by id, with the bitmap set for it once loaded.
 */
public class ReloadClickListener {
    /**
     * Null until set, so readers must handle a missing bitmap.
     */
    public Bitmap bitmap;
}
