/*
 * Runnable that notifies a change to the adapter's top loading item at the index it holds in the
 * page list when run.
 */
package app.reader.callback;

import app.reader.adapter.LiteReaderRcvAdapter;

public class RefreshItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RefreshItemTask(LiteReaderRcvAdapter readerRcvAdapter) {
        this.adapter = readerRcvAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyItemChanged(this.adapter.pages.indexOf(this.adapter.topLoadingItem));
    }
}
