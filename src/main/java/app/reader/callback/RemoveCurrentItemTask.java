/*
 * Runnable that removes the adapter's top loading item from the page list and notifies the removal
 * at that index; nothing changes when the item is not in the list.
 */
package app.reader.callback;

import app.reader.adapter.LiteReaderRcvAdapter;

public class RemoveCurrentItemTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;

    public RemoveCurrentItemTask(LiteReaderRcvAdapter readerRcvAdapter) {
        this.adapter = readerRcvAdapter;
    }

    @Override
    public void run() {
        int indexOf = this.adapter.pages.indexOf(this.adapter.topLoadingItem);
        if (indexOf >= 0) {
            this.adapter.pages.remove(indexOf);
            this.adapter.notifyItemRemoved(indexOf);
        }
    }
}
