/*
 * Data for one menu row: its action, title, list position, enabled flag, red-dot flag, and an icon
 * given either as a drawable or as a resource id that is loaded lazily.
 */
package app.shelf.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.novel.shelf4.ShelfMenuType;
import novel.util.NovelUtil;

public class ShelfMenuItem {
    public ShelfMenuType action;
    public boolean enabled = true;
    public Context context;
    public Drawable drawable;
    public int iconResId = 0;
    /**
     * Compared with the menu size minus one to decide whether the row gets a divider.
     */
    public int position;
    public boolean showRedPoint;
    public String title;

    public ShelfMenuItem(Context context, ShelfMenuType action, String title, int position) {
        this.context = context;
        this.action = action;
        this.title = title;
        this.position = position;
    }

    /**
     * Returns the cached drawable if there is one; otherwise it loads iconResId once, tints it,
     * caches it and sets the id to 0. Returns null when neither is set.
     */
    public Drawable getDrawable() {
        if (this.drawable != null) {
            return this.drawable;
        }
        if (this.iconResId == 0) {
            return null;
        }

        this.drawable = context.getResources().getDrawable(this.iconResId);


        this.iconResId = 0;

        NovelUtil.applyTint(this.drawable);
        return this.drawable;

    }

    /**
     * Clears the cached drawable so the next getDrawable loads the new resource; 0 means no icon.
     */
    public void setIconResId(int iconRes) {
        this.drawable = null;
        this.iconResId = iconRes;
    }
}
