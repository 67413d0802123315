/*
 * Reads one number, multiplies it by scale and rounds it to an Integer, so BaseKeyframe
 * interpolates it as a whole number: 12.4 with scale 2 gives 25.
 */
package animation.parser;

import android.util.JsonReader;

import java.io.IOException;

import app.config4.ClickThrottle;

/**
 * Whole-number values, rounded.
 */
public class RotationValueFactory implements ValueFactory {
    public static final RotationValueFactory INSTANCE = new RotationValueFactory();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return Math.round(ClickThrottle.parseFloatValue(reader) * scale);
    }
}
