package app.menu;

import android.view.Menu;

/**
 * The menu of the compat action mode.
 */
public interface ExtendedMenu extends Menu {
}
