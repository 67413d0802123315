/*
 * Replaces the adapter's chapter list with the chapters from a directory and refreshes the
 * adapter, creating the list first if it is null.
 */
package app.novel.reader;

import app.cache.BookDirectory2;
import com.baidu.searchbox.reader.view.ChapterListAdapter;

import java.util.ArrayList;

public class ChapterListUpdateRunnable implements Runnable {
    public final ChapterListAdapter adapter;
    public final BookDirectory2 data;

    public ChapterListUpdateRunnable(ChapterListAdapter adapter, BookDirectory2 data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void run() {
        if (ChapterListAdapter.getChapters(adapter) == null) {
            ChapterListAdapter.setChapters(adapter, new ArrayList());
        }
        ChapterListAdapter.getChapters(adapter).clear();
        // A null directory or chapter list leaves the adapter with an empty list rather than the
        // old chapters.
        if (data != null && data.chapters != null) {
            ChapterListAdapter.getChapters(adapter).addAll(data.chapters);
        }
        // Called in every case, including when the list was only emptied.
        adapter.notifyDataSetChanged();
    }
}
