package app.actionmode;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Hears the life of a compat action mode, as ActionMode.Callback does for the framework one.
 */
public interface ActionModeCallback {
    /**
     * Callbacks receive the CompatActionMode, so they can call its own finish or invalidate.
     */
    boolean onCreateActionMode(CompatActionMode mode, Menu menu);

    boolean onPrepareActionMode(CompatActionMode mode, Menu menu);

    boolean onActionItemClicked(CompatActionMode mode, MenuItem item);

    void onDestroyActionMode(CompatActionMode mode);
}
