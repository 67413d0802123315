/*
 * Keeps a map of image assets keyed by id and lets callers attach a bitmap to an entry under one
 * lock shared by every instance. The constructor makes the image folder end with a slash and takes
 * the context and the map from the host view.
 */
package app.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import composition.ErrorViewHolder;
import composition.ReloadClickListener;

public class ImageBitmapStore {
    
    public static final Object bitmapLock = new Object();
    public String imageFolder;
    public final Context context;

    public final Map imageMap;
    public ImageBitmapStore(Drawable.Callback callback, String imagesFolder, Map imageAssetMap) {
        imageFolder = imagesFolder;
        // Example: "images" becomes "images/"; a null or empty folder is left as it is.
        if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
            imageFolder += '/';
        }

        // Without a View host the given map is dropped in favour of a new empty one, and context
        // stays null.
        if (!(callback instanceof View)) {
            Log.w("LOTTIE", "LottieDrawable must be inside of a view for images to work.");
            imageMap = new HashMap();
            context = null;
            return;
        }

        context = ((View) callback).getContext();
        imageMap = imageAssetMap;
        setDelegate(null);
    }

    public void setDelegate(ErrorViewHolder assetDelegate) {

    }


    /**
     * Stores the bitmap on the asset entry for id and returns the same bitmap; the lock is static,
     * so updates from all stores run one at a time.
     */
    public final Bitmap updateBitmap(String id, Bitmap bitmap) {
        synchronized (bitmapLock) {
            ReloadClickListener lottieImageAsset = (ReloadClickListener) this.imageMap.get(id);
            lottieImageAsset.bitmap = bitmap;
            return bitmap;
        }
    }


}
