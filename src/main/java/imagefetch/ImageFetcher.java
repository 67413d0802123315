package imagefetch;

import android.content.Context;

import image.ImageLoader;

/**
 * Fetches an image by url and hands the bitmap, or the failure, to the callback.
 */
public final class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void fetch(Context context, String url, final ImageLoadCallback callback) {
        ImageLoader.getInstance().loadBitmap(context, url, bitmap -> {
            // A null bitmap counts as failure, so onSuccess never gets null from here.
            if (bitmap != null) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFailure();
            }
        });
    }
}
