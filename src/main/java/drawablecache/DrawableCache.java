/*
 * Static cache of Drawable constant states keyed by id; getDrawable builds a new Drawable from a
 * cached state with the application's resources, or returns null when the id is missing.
 */
package drawablecache;

import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;

import appcontext.AppContextProvider;

public abstract class DrawableCache {

    public static final LongSparseArray cache;

    static {
        // 30 is only the starting capacity; the array grows as entries are added.
        cache = new LongSparseArray(30);
    }

    public static Drawable getDrawable(int id) {
        Drawable.ConstantState state = (Drawable.ConstantState) cache.get(id);
        if (state == null) {
            return null;
        }
        return state.newDrawable(AppContextProvider.getContext().getResources());
    }

}
