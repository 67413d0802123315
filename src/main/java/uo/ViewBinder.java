package uo;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.font.FontCache;

/** Sets a font, named by its asset path, on every text view under a view. */
public class ViewBinder {
    private static ViewBinder instance;

    public static synchronized ViewBinder getInstance() {
        if (instance == null) {
            instance = new ViewBinder();
        }
        return instance;
    }

    /** A font that cannot be loaded leaves the views as they are. */
    public void bindView(View rootView, String fontName) {
        // A null root is ignored.
        if (rootView == null) {
            return;
        }
        // Loaded with the root's context. A null typeface leaves every view unchanged.
        Typeface typeface = FontCache.loadTypeface(rootView.getContext(), fontName);
        if (typeface != null) {
            apply(rootView, typeface);
        }
    }

    private static void apply(View view, Typeface typeface) {
        // TextView subclasses such as Button get the font too. The recursion reaches nested groups
        // at any depth.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
