/*
 * Runnable that rebinds just the adapter row whose page is the bottom loading item, found by
 * indexOf in the adapter's page list.
 */
package app.reader.callback;

import app.reader.adapter.LiteReaderRcvAdapter;

public class AdapterItemRefresher implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public AdapterItemRefresher(LiteReaderRcvAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.pages.indexOf(adapter.bottomLoadingItem));
    }
}
