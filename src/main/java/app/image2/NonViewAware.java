/*
 * Supplies a target size and scale mode for an image load that has no view. The size and the scale
 * mode come from the constructor, getView is always null, and isCollected is always false.
 * setBitmap and setDrawable return true without storing anything.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import sizing.ImageSize;

import imaging.core.scale.ScaleMode;

public class NonViewAware implements ImageAware {
    public final ScaleMode scaleType;
    public final String uri;
    public final ImageSize size;

    public NonViewAware(String uri, ImageSize imageSize, ScaleMode scaleType) {
        // getWidth, getHeight and getScaleType read these fields without checks, so the fields
        // must not be null. uri may be null or empty.
        if (imageSize == null) throw new IllegalArgumentException("imageSize must not be null");
        if (scaleType == null) throw new IllegalArgumentException("scaleType must not be null");

        this.uri = uri;
        this.size = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public int getWidth() {
        return size.width;
    }

    @Override
    public int getHeight() {
        return size.height;
    }

    @Override
    public ScaleMode getScaleType() {
        return scaleType;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public int getId() {
        // Instances with the same uri share an id. A null or empty uri falls back to this object's
        // own hashCode, so each such instance gets a distinct id.
        return TextUtils.isEmpty(this.uri) ? super.hashCode() : this.uri.hashCode();
    }

    @Override
    public boolean setBitmap(Bitmap bitmap) {
        return true;
    }

    @Override
    public boolean setDrawable(Drawable drawable) {
        return true;
    }

}
