package app.reader.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Looks a drawable up by its resource name and puts it on a view. A name with no drawable leaves
 * the view as it is.
 */
public class BackgroundLoader {

    public Drawable find(Context context, Resources resources, String name) {
        // Any null input gives null, so callers leave the view unchanged.
        if (context == null || resources == null || name == null) {
            return null;
        }
        // getIdentifier returns 0 when this package has no drawable of that name.
        int id = resources.getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? resources.getDrawable(id) : null;
    }

    /** Sets the named drawable as the view's background. */
    public void loadBackground(Context context, Resources resources, View view, String name) {
        Drawable drawable = find(context, resources, name);
        // A null view is skipped; find has already returned null for the other null inputs.
        if (drawable != null && view != null) {
            view.setBackground(drawable);
        }
    }

    public void applyBackground(Context context, Resources resources, View view, String name) {
        // Same as loadBackground.
        loadBackground(context, resources, view, name);
    }

    /** Sets the named drawable as the image of an ImageView, else as the background. */
    public void load(Context context, Resources resources, View view, String name) {
        // An ImageView gets the image itself; its background is left alone.
        if (view instanceof ImageView) {
            Drawable drawable = find(context, resources, name);
            // A missing drawable keeps the image already shown.
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else {
            loadBackground(context, resources, view, name);
        }
    }
}
