package reader;

import android.view.View;

/**
 * The adapter side of a list with a pinned group header: the header's state for the first visible
 * row (0 hidden, 1 shown, 2 pushed up by the next group) and the header filled for that row.
 */
public interface UiPageUpdateTask {
    int getHeaderState(int groupPosition, int childPosition);

    void configureHeader(View header, int groupPosition, int childPosition, int alpha);
}
