package menu;

import android.widget.TextView;

/** The header row of a catalog list: its title, which also shows the sort direction. */
public class SortHeaderHolder {
    /**
     * Null until the row's view is bound.
     */
    public TextView titleView;
}
