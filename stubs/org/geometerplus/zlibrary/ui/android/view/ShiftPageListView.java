// Stands in for the e-book engine's list view of the vertical (shift) page mode (outside code):
// a ListView that also keeps the direction of the last drag.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.widget.ListView;

public class ShiftPageListView extends ListView {
    /** 0 idle or a tap, 1 dragged down, 2 dragged up. */
    private int scrollState;

    public ShiftPageListView(Context context) {
        super(context);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Lays the rows out again after the selection moved. */
    public void relayoutRows() {
        requestLayout();
    }

    /** Redraws every row after the adapter's pages changed. */
    public void redrawRows() {
        invalidateViews();
    }
}
