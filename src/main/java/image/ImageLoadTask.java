/*
 * Runnable that loads a bitmap from its ImageSource and posts it to callback, which must be
 * assigned before run for any result to arrive.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 图片加载线程
 *
 */
public class ImageLoadTask implements Runnable {
    public ImageSource source;
    public Context context;
    public ImageCallback callback;
    public boolean cancelled = false;

    public ImageLoadTask(Context context, ImageSource source) {
        this.source = source;
        this.context = context;
    }

    @Override
    public void run() {
        if (source != null) {
            Bitmap bitmap = source.loadBitmap(context);
            if (bitmap != null) {
                Handler handler = callback;
                // A null bitmap, a null callback or a set cancelled flag drops the result;
                // cancelled is checked only after loading finishes.
                if (handler != null && !cancelled) {
                    handler.sendMessage(handler.obtainMessage(0, bitmap));
                }
            }
            context = null;
        }
    }

}
