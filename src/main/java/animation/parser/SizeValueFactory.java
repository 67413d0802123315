/*
 * Reads a width and height as one point through ClickThrottle.parsePoint, multiplied by scale like
 * any other length.
 */
package animation.parser;

import android.util.JsonReader;

import java.io.IOException;

import app.config4.ClickThrottle;

/**
 * Sizes, as a width and height point.
 */
public class SizeValueFactory implements ValueFactory {
    public static final SizeValueFactory INSTANCE = new SizeValueFactory();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return ClickThrottle.parsePoint(reader, scale);
    }
}
