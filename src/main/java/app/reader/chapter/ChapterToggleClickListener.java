/*
 * Reverses the chapter list order when the sort header is tapped, and refreshes the list and
 * header. Nothing happens while the fragment has no adapter.
 */
package app.reader.chapter;

import android.view.View;

import menu.SortHeaderHolder;

public class ChapterToggleClickListener implements View.OnClickListener {
    public final ChapterMenuFragment owner;
    public final SortHeaderHolder item;

    public ChapterToggleClickListener(ChapterMenuFragment owner, SortHeaderHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (ChapterMenuFragment.getAdapter(this.owner) != null) {
            ChapterMenuFragment.getAdapter(this.owner).setReversed(!ChapterMenuFragment.isAscending(this.owner));
            ChapterMenuFragment.getAdapter(this.owner).notifyDataSetChanged();
            // The flag is toggled after setReversed read it. Example: ascending true gives
            // setReversed(false), then ascending becomes false.
            ChapterMenuFragment.setAscending(this.owner, !ChapterMenuFragment.isAscending(this.owner));
            ChapterMenuFragment.applySortHeader(this.owner, item);
        }
    }
}
