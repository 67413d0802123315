package app.inject;

import android.app.Activity;
import android.view.View;

/**
 * Looks up views by id inside either a root view or an activity, and can narrow the search to a
 * parent view first.
 */
public final class ViewFinder {
    public Activity activity;
    public View view;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findView(int id) {
        // The root view takes precedence over the activity. With neither set, every lookup returns
        // null.
        if (this.view != null) {
            return this.view.findViewById(id);
        }
        if (this.activity != null) {
            return this.activity.findViewById(id);
        }
        return null;
    }

    public View findViewWithParent(int id, int parentId) {
        // A parent id of 0 or less, or a parent that is not found, falls back to searching the
        // whole root.
        View pv = parentId > 0 ? findView(parentId) : null;
        return pv != null ? pv.findViewById(id) : findView(id);
    }

    public View findViewByEvent(ViewEventKey vei) {
        int parentId = vei.parentId;
        int id = vei.viewId;
        return findViewWithParent(id, parentId);
    }
}
