package shift;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import reader.page.PageItem;

/**
 * On the UI thread: shows the new page list, indexes each page by "chapter:paragraph" for jumps,
 * and runs a jump that waited for its page.
 */
public class ListUpdateRunnable implements Runnable {
    public final ShiftPageAdapter adapter;
    public final CopyOnWriteArrayList items;
    public final boolean forceUpdate;

    public ListUpdateRunnable(ShiftPageAdapter adapter, CopyOnWriteArrayList items, boolean forceUpdate) {
        this.adapter = adapter;
        this.items = items;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        // Items and index change together under the adapter's lock, so a reader holding that lock
        // never sees one without the other.
        synchronized (ShiftPageAdapter.getLock(adapter)) {
            ShiftPageAdapter.setItems(adapter, items);
            ConcurrentHashMap indexMap = ShiftPageAdapter.getIndexMap(adapter);
            indexMap.clear();
            for (int i = 0; i < items.size(); i++) {
                PageItem item = (PageItem) items.get(i);
                // For example, chapter 3, paragraph 12 gives the key "3:12", mapped to its list
                // position; a later page with the same key replaces it.
                indexMap.put(item.chapterIndex + ":" + item.paragraphIndex, i);
            }
        }
        // The redraw and the pending jump run after the lock is released, once the index is
        // complete.
        adapter.notifyDataSetChanged();
        // A forced update also redraws the page in view.
        if (forceUpdate && ShiftPageAdapter.getCallback(adapter) != null) {
            ShiftPageAdapter.getCallback(adapter).refreshReader();
        }
        ShiftPageAdapter.runPendingJump(adapter);
    }
}
