package imageloader;

import android.graphics.Bitmap;

/**
 * Told of the end of each load made through ImageLoader.
 */
public interface ImageLoadListener {
    void onLoadingComplete(String uri, Bitmap bitmap);

    /**
     * Only the uri is given; no cause of the failure is passed.
     */
    void onLoadingFailed(String uri);
}
