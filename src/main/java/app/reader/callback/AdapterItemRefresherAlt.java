/*
 * Runnable with the same body as AdapterItemRefresher: it rebinds the row holding the bottom
 * loading item, located by its index in the page list.
 */
package app.reader.callback;

import app.reader.adapter.LiteReaderRcvAdapter;

public class AdapterItemRefresherAlt implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public AdapterItemRefresherAlt(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.pages.indexOf(adapter.bottomLoadingItem));
    }
}
