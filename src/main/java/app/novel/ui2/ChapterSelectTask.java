/*
 * Runnable that moves the detail activity's chapter list to a stored position: it selects that
 * row, then invalidates the list so it redraws with the new selection.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ChapterSelectTask implements Runnable {

    public final DiscoveryNovelDetailActivity activity;

    public final int position;

    public ChapterSelectTask(DiscoveryNovelDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        DiscoveryNovelDetailActivity.getChapterListView(activity).setSelection(position);
        DiscoveryNovelDetailActivity.getChapterListView(activity).invalidate();
    }
}
