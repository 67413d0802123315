/*
 * Runnable that passes a bitmap, together with the book info and index held by its
 * CoverBitmapCallback, to that callback's postNotification.
 */
package app.novel.catalog;

import android.graphics.Bitmap;

public class BitmapRunnable implements Runnable {
    public final CoverBitmapCallback callback;
    public final Bitmap bitmap;

    public BitmapRunnable(CoverBitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        CoverBitmapCallback cb = callback;
        cb.callbackImpl.postNotification(cb.bookInfo, cb.index, bitmap);
    }
}
