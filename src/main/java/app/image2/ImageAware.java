package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import imaging.core.scale.ScaleMode;

/**
 * Represents image aware view. Keeps image-relative properties (e.g. width, height).
 */
public interface ImageAware {
    /**
     * Width in pixels as the implementation reports it; ImageViewAware may fall back to layout
     * params or the max width.
     */
    int getWidth();

    /**
     * Height in pixels, with the same fallbacks as the width.
     */
    int getHeight();

    /**
     * Returns {@link ScaleMode scale mode} of the wrapped view
     */
    ScaleMode getScaleType();

    /** Returns wrapped view. Returns null if there isn't wrapped view */
    View getView();

    /** Returns an id, usually the hash code of the {@linkplain #getView() wrapped view} */
    int getId();

    /**
     * Indicates whether wrapped view was collected by GC
     *
     * @return <b>true</b> if wrapped view was collected by GC; <b>false</b> if view is still alive and hadn't been
     * collected.
     */
    boolean isCollected();

    /**
     * Should set result bitmap into View.
     *
     * @param bitmap Result image bitmap
     * @return true - if bitmap was set successfully; false - if bitmap can't be set
     */
    boolean setBitmap(Bitmap bitmap);

    /**
     * Should set result Drawable into View.
     *
     * @return true - if Drawable was set successfully; false - if Drawable can't be set
     */
    boolean setDrawable(Drawable drawable);
}
