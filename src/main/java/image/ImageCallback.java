/*
 * Handler that unpacks a bitmap from each message and passes it to onBitmapLoaded on the handler's
 * looper thread.
 */
package image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载回调
 *
 */
public abstract class ImageCallback extends Handler {

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        onBitmapLoaded(bitmap);
    }

    public abstract void onBitmapLoaded(Bitmap bitmap);

}
