/*
 * Appends one item to the adapter's pendingItems while holding adapter.lock, creating the list on
 * first use, so code that reads that list must hold the same lock. Posting the same item twice
 * lists it twice.
 */
package task;

import java.util.ArrayList;

import app.novel.download.adapter.DownloadListAdapter;
import element.ChapterItem;

/**
 * Adds a chapter to the download list's pending items, off the calling thread.
 */
public class PostItemTask implements Runnable {
    public final DownloadListAdapter adapter;
    public final ChapterItem item;

    public PostItemTask(DownloadListAdapter adapter, ChapterItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        synchronized (adapter.lock) {
            if (adapter.pendingItems == null) {
                adapter.pendingItems = new ArrayList<>();
            }
            adapter.pendingItems.add(item);
        }
    }
}
