package app.reader.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import shift.ShiftPageAdapter;

/**
 * The views of an empty page of the vertical mode: its loading view, its error view and the
 * error view's reload button.
 */
public class EmptyViewHolder {
    public final ShiftPageAdapter owner;
    /**
     * The view fields stay null until set from outside; the holder never creates them.
     */
    public LinearLayout loadingView;
    public LinearLayout errorView;
    public TextView reloadButton;

    public EmptyViewHolder(ShiftPageAdapter owner) {
        this.owner = owner;
    }
}
