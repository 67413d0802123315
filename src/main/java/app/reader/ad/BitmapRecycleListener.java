/*
 * Attach-state listener that, when a view detaches, removes the view's bitmap from the recycler's
 * cache and passes it to the global BitmapListener if one is set. Attaching does nothing, and the
 * removed bitmap is not recycled here.
 */
package app.reader.ad;

import android.graphics.Bitmap;
import android.view.View;

import bitmap.BitmapListener;
import bitmap.BitmapListenerHolder;

public class BitmapRecycleListener implements View.OnAttachStateChangeListener {
    public final BitmapRecycler recycler;

    public BitmapRecycleListener(BitmapRecycler bitmapRecycler) {
        this.recycler = bitmapRecycler;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        boolean contains = recycler.cacheStore.lookup(v) != null;
        if (contains) {
            Bitmap bitmap = recycler.cacheStore.remove(v);
            BitmapListener listener = BitmapListenerHolder.listener;
            if (listener != null) {
                listener.onRemoved(bitmap);
            }
        }
    }
}
