package app.menu;

import android.view.MenuItem;

/**
 * An item of the compat action mode's menu.
 */
public interface ExtendedMenuItem extends MenuItem {
}
