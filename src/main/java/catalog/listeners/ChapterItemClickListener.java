package catalog.listeners;

import android.view.View;

/**
 * Hears a tap on a chapter of the read-aloud catalog; position is the row in the list.
 */
public interface ChapterItemClickListener {

    void onItemClick(View v, int position);
}
