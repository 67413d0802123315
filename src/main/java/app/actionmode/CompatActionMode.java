package app.actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * An action mode drawn by the app itself, with the members of the framework's ActionMode.
 */
public abstract class CompatActionMode {
    public abstract void setTitle(CharSequence title);

    /**
     * The int overloads take string resource ids, as the framework's do.
     */
    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    /**
     * This inflater fills the menu from getMenu with items from menu resources.
     */
    public abstract MenuInflater getMenuInflater();
}
