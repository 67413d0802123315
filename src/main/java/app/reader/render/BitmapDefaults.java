/*
 * Shared bitmap pixel format: RGB_565, 16 bits per pixel with no alpha channel.
 */
package app.reader.render;

import android.graphics.Bitmap;

public abstract class BitmapDefaults {

    public static final Bitmap.Config pixelConfig = Bitmap.Config.RGB_565;
}
