package novel.lastpage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A block of the last page: initViews finds the views in the inflated layout and sets bound, and
 * bindData shows parsed data in them.
 */
public abstract class BaseHolder {
    public Context context;
    public View rootView;
    public boolean bound;

    public abstract void initViews(ViewGroup contentView);

    /**
     * Does nothing here; an override shows data once isValid says it is ready.
     */
    public void bindData(ReaderLauncher data) {
    }

    /**
     * Data is shown only in a bound holder and only after it parsed.
     */
    public boolean isValid(ReaderLauncher data) {
        return bound && data != null && data.parsed;
    }

    /**
     * A null container is ignored; otherwise it is laid out and redrawn anew.
     */
    public void refreshContainer(ViewGroup container) {
        if (container != null) {
            container.requestLayout();
            container.invalidate();
        }
    }
}
