/*
 * Adapts a platform ActionMode.Callback to the app's ActionModeCallback. Each call arrives with a
 * CompatActionMode and an app menu and is forwarded with both wrapped in platform-type wrappers.
 * Mode wrappers are kept in a list and menu wrappers in a map, so repeated calls for the same mode
 * or menu pass the callback the same wrapper object. Menu items are wrapped again on every click.
 */
package app.shelf.ui;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import app.actionmode.ActionModeCallback;
import app.actionmode.CompatActionMode;
import app.actionmode.menu.MenuItemWrapper;
import androidx.collection.SimpleArrayMap;
import app.menu.ExtendedMenu;
import app.menu.ExtendedMenuItem;
import app.menu.wrapper.MenuWrapper;

public class ActionModeCallbackWrapper implements ActionModeCallback {
    /**
     * Grows by one for each distinct mode seen; nothing in this class removes entries.
     */
    public final ArrayList actionModes;
    public final Context context;
    public final ActionMode.Callback callback;
    /**
     * Maps each app Menu to its MenuWrapper.
     */
    public final SimpleArrayMap menuWrappers;

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
        this.actionModes = new ArrayList<>();
        this.menuWrappers = new SimpleArrayMap();
    }

    @Override
    public void onDestroyActionMode(CompatActionMode mode) {
        // Even on destroy the wrapper is looked up or created, and it stays in the list
        // afterwards.
        this.callback.onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public boolean onPrepareActionMode(CompatActionMode mode, Menu menu) {
        return this.callback.onPrepareActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public boolean onActionItemClicked(CompatActionMode mode, MenuItem item) {
        // The item must be an ExtendedMenuItem; a new wrapper is made for each click and not
        // cached.
        return this.callback.onActionItemClicked(getActionModeWrapper(mode), new MenuItemWrapper(this.context, (ExtendedMenuItem) item));
    }

    /**
     * Creates and stores a wrapper on first use; the menu must be an ExtendedMenu or the cast
     * fails.
     */
    public final Menu getMenuWrapper(Menu menu) {
        Menu wrappedMenu = (Menu) this.menuWrappers.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper(this.context, (ExtendedMenu) menu);
            this.menuWrappers.put(menu, wrappedMenu);
        }
        return wrappedMenu;
    }

    /**
     * A linear search matching owner by identity. Example: the first call for mode A adds a
     * wrapper, and a later call for A returns that same wrapper.
     */
    public ActionMode getActionModeWrapper(CompatActionMode mode) {
        for (int i = 0; i < this.actionModes.size(); i++) {
            ActionModeWrapper modeWrapper = (ActionModeWrapper) this.actionModes.get(i);
            if (modeWrapper != null && modeWrapper.owner == mode) {
                return modeWrapper;
            }
        }
        ActionModeWrapper modeWrapper2 = new ActionModeWrapper(this.context, mode);
        this.actionModes.add(modeWrapper2);
        return modeWrapper2;
    }

    @Override
    public boolean onCreateActionMode(CompatActionMode mode, Menu menu) {
        return this.callback.onCreateActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }
}
