/*
 * Runnable that takes the adapter's bottom loading item out of the page list and reports the
 * removal at its index; an absent item changes nothing.
 */
package app.reader.callback;

import app.reader.adapter.LiteReaderRcvAdapter;

public class RemoveItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RemoveItemTask(LiteReaderRcvAdapter readerRcvAdapter) {
        this.adapter = readerRcvAdapter;
    }

    @Override
    public void run() {
        int indexOf = this.adapter.pages.indexOf(this.adapter.bottomLoadingItem);
        if (indexOf >= 0) {
            this.adapter.pages.remove(indexOf);
            this.adapter.notifyItemRemoved(indexOf);
        }
    }
}
