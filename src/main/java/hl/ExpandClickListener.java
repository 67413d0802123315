/*
 * Click handler for a group cell's check icon that toggles the whole group's selection, calling
 * applySelection with univFlag true.
 */
package hl;

import android.view.View;

public class ExpandClickListener implements View.OnClickListener {
    public final ChapterGroupCell cell;
    public ExpandClickListener(ChapterGroupCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        ChapterGroupCell.applySelection(cell.item, cell.listener, true);
    }
}
