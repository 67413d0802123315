/*
 * Provides static shortcuts to one lazily created image loader; loadBlurImage2 always passes 25.0
 * as the blur value.
 */
package app.ad.action;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.utils.IVoiceImageLoad;

public abstract class ImageLoaderHelper {
    public static IVoiceImageLoad imageLoader;

    public static IVoiceImageLoad getImageLoader() {
        // Creation is double-checked under a lock, so concurrent first calls create one
        // ImageLoaderImpl; a loader assigned to the field beforehand is kept.
        if (imageLoader == null) {
            synchronized (IVoiceImageLoad.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageLoaderImpl();
                }
            }
        }
        return imageLoader;
    }

    public static void loadGifImage2(Context context, int resourceId, ImageView imageView) {
        getImageLoader().loadGifImage(context, resourceId, imageView);
    }

    public static void loadBlurImage2(Context context, String url, ImageView imageView) {
        getImageLoader().loadBlurImage(context, url, 25.0F, imageView);
    }

    public static void loadImage2(Context context, String url, ImageView imageView) {
        getImageLoader().loadImage(context, url, imageView);
    }

}
