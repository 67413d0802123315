// Stands in for the host's image loader (its Fresco pipeline): fetches an image on a worker
// thread and shows it, or hands the bitmap back, on the main thread.
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import jb.ImageOptionsBuilder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    /** Gets the loaded bitmap, or null when the image could not be had. */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService worker = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadBitmap(Context context, String url, BitmapCallback callback) {
        fetch(context, url == null ? null : Uri.parse(url), 1, callback);
    }

    public void getPreFetchBitmap(String url, ImageView view, BitmapCallback callback) {
        show(view, url == null ? null : Uri.parse(url), 1, callback);
    }

    public void setControler(ImageView view, Uri uri, boolean autoPlay) {
        show(view, uri, 1, null);
    }

    public void displayImage(String url, ImageView view, ImageOptionsBuilder options) {
        if (options != null && options.wholeImage) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        show(view, url == null ? null : Uri.parse(url), 1, null);
    }

    /** Loads the image ahead so that it is in the host's cache; here it is fetched and dropped. */
    public void prefetch(String url) {
        fetch(null, url == null ? null : Uri.parse(url), 1, null);
    }

    /** Shows the image blurred: it is shrunk by the radius and drawn scaled up again. */
    public void loadBlurImage(Uri uri, ImageView view, int radius) {
        show(view, uri, Math.max(1, radius), null);
    }

    private void show(final ImageView view, Uri uri, int shrink, final BitmapCallback callback) {
        fetch(view.getContext(), uri, shrink, new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onBitmap(bitmap);
                }
            }
        });
    }

    private void fetch(final Context context, final Uri uri, final int shrink, final BitmapCallback callback) {
        // No address (e.g. a site's name): no image, answered at once.
        if (uri == null || uri.getScheme() == null) {
            if (callback != null) {
                callback.onBitmap(null);
            }
            return;
        }
        worker.execute(() -> {
            Bitmap bitmap = decode(context, uri);
            if (bitmap != null && shrink > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / shrink),
                        Math.max(1, bitmap.getHeight() / shrink), true);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (callback != null) {
                    callback.onBitmap(result);
                }
            });
        });
    }

    private static Bitmap decode(Context context, Uri uri) {
        String scheme = uri.getScheme();
        HttpURLConnection conn = null;
        try {
            if ("http".equals(scheme) || "https".equals(scheme)) {
                conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if (context == null) {
                return null;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
