/*
 * Expands or collapses a chapter group on tap: it flips the header's visible flag and asks the
 * adapter to insert or remove the group's rows at the position stored in childCount.
 */
package hl;

import android.view.View;

import element.ChapterHeaderItem;
import app.novel.download.adapter.DownloadListAdapter;

public class ToggleChapterListener implements View.OnClickListener {
    public final ChapterGroupCell cell;

    public ToggleChapterListener(ChapterGroupCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        ChapterHeaderItem item = this.cell.item;
        DownloadListAdapter adapter = this.cell.listener;
        if (item.visible) {
            // Without an adapter nothing changes, which keeps visible in step with the rows shown.
            if (adapter != null) {
                item.visible = false;
                adapter.removeGroupAt(item.childCount, item);
            }
        } else if (adapter != null) {
            item.visible = true;
            adapter.insertGroupBefore(item.childCount, item);
        }
    }
}
