/*
 * A singleton whose config is built by ensureConfigured from the app context's screen size. Each
 * of the three load paths starts its own Glide request: a plain display with a placeholder, a
 * blurred display through the nested BoxBlur, and a bitmap load into a target sized by the
 * ImageAware, which then feeds the aware, the listener and the callback. BoxBlur repeats
 * horizontal and vertical averaging passes and keys Glide's caches by its iterations and radius.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.security.MessageDigest;

import app.image2.ImageAware;
import appcontext.AppContextProvider;
import imagefetch.ImageLoadCallback;
import imageoptions.DisplayOptions;
import sizing.ImageSize;

/**
 * Loads images into views, or into an ImageAware and a callback, through Glide.
 */
public class ImageLoader {
    private static ImageLoader sInstance;
    public Config config;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /** The config the loader falls back on: display options and a listener that only logs. */
    public static class Config {
        public final DisplayOptions displayOptions;
        public final ImageLoadListener defaultListener;

        public Config(DisplayOptions displayOptions, ImageLoadListener defaultListener) {
            this.displayOptions = displayOptions;
            this.defaultListener = defaultListener;
        }

        public DisplayOptions getDisplayOptions() {
            return displayOptions;
        }
    }

    /**
     * Synchronized and a no-op once config is set; the decode size is the screen's full width and
     * height in pixels.
     */
    public synchronized void ensureConfigured() {
        if (config == null) {
            android.util.DisplayMetrics dm = AppContextProvider.getAppContext().getResources().getDisplayMetrics();
            config = new Config(new DisplayOptions(new ImageSize(dm.widthPixels, dm.heightPixels)), new ImageLoadListener() {
                @Override
                public void onLoadingComplete(String uri, Bitmap bitmap) {
                }

                @Override
                public void onLoadingFailed(String uri) {
                    android.util.Log.w("ImageLoader", "load failed: " + uri);
                }
            });
        }
    }

    /** Shows uri in view, with defaultId as placeholder and on error. */
    public void display(Uri uri, ImageView view, int defaultId) {
        // The same resource id is used as the placeholder and as the error image.
        Glide.with(view.getContext()).load(uri).placeholder(defaultId).error(defaultId).into(view);
    }

    /** Shows uri in view, blurred by a box blur of the given radius applied iterations times. */
    public void loadImage(ImageView view, Uri uri, int iterations, int radius) {
        Glide.with(view.getContext()).load(uri).transform(new BoxBlur(iterations, radius)).into(view);
    }

    /** Decodes uri to the aware's size, sets it there and tells the listener and callback. */
    public void displayImage(final String uri, final ImageAware aware, final ImageLoadListener listener,
                             final ImageLoadCallback callback, Object progressListener) {
        Context context = AppContextProvider.getAppContext();
        // The target asks Glide for a bitmap of exactly the aware's width and height.
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(aware.getWidth(), aware.getHeight()) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap is set on the aware before the listener and the callback run, so both
                // see it already in place.
                aware.setBitmap(bitmap);
                if (listener != null) listener.onLoadingComplete(uri, bitmap);
                if (callback != null) callback.onSuccess(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failure reaches the listener and then the callback; either may be null.
                if (listener != null) listener.onLoadingFailed(uri);
                if (callback != null) callback.onFailure();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    static class BoxBlur extends BitmapTransformation {
        private final int iterations;
        private final int radius;

        BoxBlur(int iterations, int radius) {
            this.iterations = iterations;
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap src, int outWidth, int outHeight) {
            // Works at the source's own size and ignores outWidth and outHeight, so the result
            // keeps the source's dimensions.
            int w = src.getWidth(), h = src.getHeight();
            int[] px = new int[w * h];
            src.getPixels(px, 0, w, 0, 0, w, h);
            // Each iteration is a horizontal pass (neighbours 1 apart, rows w apart) followed by a
            // vertical pass (neighbours w apart, columns 1 apart); for example, 2 iterations make
            // 4 passes.
            for (int i = 0; i < iterations; i++) {
                px = pass(px, w, h, 1, w);
                px = pass(px, h, w, w, 1);
            }
            // The output bitmap is taken from Glide's pool as ARGB_8888, whatever the source
            // config.
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        }

        /** Averages each pixel with its radius neighbours along one axis (step apart, lines stride apart). */
        private int[] pass(int[] in, int len, int lines, int step, int stride) {
            int[] out = new int[in.length];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the ends of the line, so n counts only the pixels
                    // present: with radius 2 the first pixel averages 3 values and an inner one
                    // averages 5.
                    for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                        int c = in[l * stride + k * step];
                        // Alpha is read with >>> so its top byte stays unsigned; each channel is
                        // summed on its own.
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    }
                    // Integer division truncates: red values 10, 20 and 31 give 61 / 3 = 20.
                    out[l * stride + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            return out;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest digest) {
            // Both parameters are part of the key, so blurs with different settings are cached
            // apart.
            digest.update(("BoxBlur" + iterations + "," + radius).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode compare the same two fields, which Glide relies on to tell
            // transformations apart in its memory cache.
            return o instanceof BoxBlur && ((BoxBlur) o).iterations == iterations && ((BoxBlur) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return 31 * iterations + radius;
        }
    }
}
