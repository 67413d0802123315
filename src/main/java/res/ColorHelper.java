package res;

import android.content.Context;

/**
 * A colour resource's value in the context's theme.
 */
public abstract class ColorHelper {

    public static int getColor(Context context, int colorResId) {
        // Resolves theme attributes in the colour; this overload needs API 23 or later.
        return context.getResources().getColor(colorResId, context.getTheme());
    }
}
