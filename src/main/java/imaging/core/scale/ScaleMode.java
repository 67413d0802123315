package imaging.core.scale;

import android.widget.ImageView;

/**
 * How an image is scaled into its view: to fit inside it or to cover it (cropped).
 */
public enum ScaleMode {
    FIT_INSIDE,
    CROP;

    /** FIT_INSIDE for the view's fitting scale types, CROP for the rest. */
    public static ScaleMode fromImageView(ImageView imageView) {
        // Every scale type not listed, such as CENTER, CENTER_CROP and MATRIX, falls to CROP.
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
