/*
 * Reads a colour as three or four numbers, optionally inside an array, and packs it into an ARGB
 * int. A missing alpha counts as 1, and entries past the fourth are skipped.
 */
package animation.parser;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * Colours as [r, g, b, a], on a 0..1 or a 0..255 scale.
 */
public class OpacityValueFactory implements ValueFactory {
    public static final OpacityValueFactory INSTANCE = new OpacityValueFactory();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.hasNext() ? reader.nextDouble() : 1;
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // When r, g and b are all at most 1, the colour is taken as 0..1 and stretched to 0..255.
        // For example, [1, 0.5, 0, 1] gives alpha 255, red 255, green 127 after truncation and
        // blue 0.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
