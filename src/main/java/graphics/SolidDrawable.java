package graphics;

import android.graphics.drawable.ColorDrawable;

/**
 * A drawable filled with one colour; a colour given without alpha is made opaque.
 */
public class SolidDrawable extends ColorDrawable {
    public SolidDrawable(int rgb) {
        // Example: 0x00FF0000 becomes 0xFFFF0000; a fully transparent colour cannot be made this
        // way.
        super((rgb >>> 24) == 0 ? 0xFF000000 | rgb : rgb);
    }
}
