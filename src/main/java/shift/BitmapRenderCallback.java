package shift;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

import reader.engine.text.ui.android.view.LoadState;
import reader.page.PageItem;

/**
 * Runs when the page view has drawn a page into its bitmap: keeps the bitmap under the page's end
 * cursor, marks it ready and redraws the list.
 */
public class BitmapRenderCallback implements Runnable {
    public final ShiftPageAdapter adapter;
    public final PageItem item;
    public final Bitmap bitmap;

    public BitmapRenderCallback(ShiftPageAdapter adapter, PageItem item, Bitmap bitmap) {
        this.adapter = adapter;
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ConcurrentHashMap cache = ShiftPageAdapter.getBitmapCache(adapter);
        ConcurrentHashMap states = ShiftPageAdapter.getLoadStates(adapter);
        // The adapter may have dropped its maps before this runs; then the bitmap is not kept.
        if (cache == null || states == null) {
            return;
        }
        // Both maps are keyed by the page's end cursor, so the bitmap and its state share one key.
        cache.put(item.endCursor, bitmap);
        states.put(item.endCursor, LoadState.ready);
        // Redraws only after both entries are in, so a bound page sees its bitmap as ready.
        adapter.notifyDataSetChanged();
    }
}
