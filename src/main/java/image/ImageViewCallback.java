/*
 * Shows a loaded bitmap in a SmartImageView and falls back to placeholderResId when the bitmap is
 * null.
 */
package image;

import android.graphics.Bitmap;

import com.baidu.searchbox.novel.base.image.SmartImageView;

/**
 * ImageView回调
 *
 */
public class ImageViewCallback extends ImageCallback {

    public final SmartImageView imageView;
    public final Integer placeholderResId;

    public ImageViewCallback(SmartImageView imageView, Integer placeholderResId) {
        this.imageView = imageView;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Any exception from the view is printed and swallowed; with a null bitmap and no
        // placeholder the view is left unchanged.
        try {
            if (null != bitmap) {
                imageView.setImageBitmap(bitmap);
            } else if (placeholderResId != null) {
                imageView.setImageResource(placeholderResId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
