/*
 * Abstract base that joins the menu event, menu state and view key listener interfaces and
 * declares no members of its own.
 */
package app.menu;

import android.view.View;

import menuapi.MenuEventListener;
import menuapi.MenuStateListener;

public abstract class BaseMenuKeyListener implements
        MenuEventListener, MenuStateListener, View.OnKeyListener {


}
