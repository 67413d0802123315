/*
 * Runnable that rebinds the adapter's top loading item, looking up its position in the page list
 * only when it runs.
 */
package app.reader.callback;

import app.reader.adapter.LiteReaderRcvAdapter;

public class RefreshAdapterItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RefreshAdapterItemTask(LiteReaderRcvAdapter readerRcvAdapter) {
        this.adapter = readerRcvAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyItemChanged(this.adapter.pages.indexOf(this.adapter.topLoadingItem));
    }
}
