package imagefetch;

import android.graphics.Bitmap;

/**
 * The result of fetching an image.
 */
public interface ImageLoadCallback {
    /**
     * Receives a non-null bitmap when called from ImageFetcher or ImageLoader.
     */
    void onSuccess(Bitmap bitmap);

    void onFailure();
}
