/*
 * Runnable that swaps the adapter's pages for the stored list: it clears the existing pages,
 * reports their removal as one range starting at 0, then appends the new items. Nothing happens if
 * the page list is null.
 */
package app.reader.callback;

import java.util.List;

import app.reader.adapter.LiteReaderRcvAdapter;

public class ReplaceItemsTask implements Runnable {
    public final LiteReaderRcvAdapter adapter;
    public final List items;

    public ReplaceItemsTask(LiteReaderRcvAdapter readerRcvAdapter, List list) {
        this.adapter = readerRcvAdapter;
        this.items = list;
    }

    @Override
    public void run() {
        if (this.adapter.pages == null) {
            return;
        }
        int size = this.adapter.pages.size();
        this.adapter.pages.clear();
        this.adapter.notifyItemRangeRemoved(0, size);
        this.adapter.appendPages(this.items);
    }
}
