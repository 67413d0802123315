/*
 * Reads one number with ClickThrottle.parseFloatValue and multiplies it by scale; INSTANCE is
 * shared, as it holds no state.
 */
package animation.parser;

import android.util.JsonReader;

import java.io.IOException;

import app.config4.ClickThrottle;

public class FloatValueFactory implements ValueFactory {
    public static final FloatValueFactory INSTANCE = new FloatValueFactory();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return ClickThrottle.parseFloatValue(reader) * scale;
    }
}
