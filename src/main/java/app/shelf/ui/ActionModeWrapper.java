/*
 * Adapts a CompatActionMode to the framework ActionMode type by passing every call straight on to
 * the owner. The wrapper itself holds no state beyond the context and the owner, so titles, the
 * custom view and finishing all live in the owner.
 */
package app.shelf.ui;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import app.actionmode.CompatActionMode;
import app.menu.ExtendedMenu;
import app.menu.wrapper.MenuWrapper;

/**
 * Shows a compat action mode to code that expects the framework's ActionMode.
 */
public class ActionModeWrapper extends ActionMode {
    public final Context context;
    public final CompatActionMode owner;

    public ActionModeWrapper(Context context, CompatActionMode owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public void setTitle(CharSequence title) {
        owner.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        owner.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        owner.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        owner.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        owner.setCustomView(view);
    }

    @Override
    public void invalidate() {
        owner.invalidate();
    }

    @Override
    public void finish() {
        owner.finish();
    }

    @Override
    public Menu getMenu() {
        // Builds a new MenuWrapper on each call, around the owner's menu cast to ExtendedMenu, so
        // the owner's getMenu must return an ExtendedMenu. The wrapper's identity changes between
        // calls, but its content is the same menu.
        return new MenuWrapper(context, (ExtendedMenu) owner.getMenu());
    }

    @Override
    public CharSequence getTitle() {
        return owner.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return owner.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return owner.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return owner.getMenuInflater();
    }
}
