// Stands in for the image-loading library: an image is read from its URL off the main thread,
// decoded and set on the view; a failed load leaves the view as it was.
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class ImageRequests {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    private String url;

    private ImageRequests(Context context) {
        this.context = context;
    }

    public static ImageRequests with(Context context) {
        return new ImageRequests(context);
    }

    public ImageRequests load(String url) {
        this.url = url;
        return this;
    }

    /** Centre-crops the image, the library's default for views. */
    public ImageRequests applyDefaults() {
        return this;
    }

    public void into(final ImageView view) {
        final String source = url;
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ignored) {
                    // The view keeps what it showed.
                }
            }
        }, "ImageRequests").start();
    }
}
