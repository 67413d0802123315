/*
 * Reads two percentages, optionally inside an array, and skips any further entries. It returns
 * them as a ScaleXY of fractions multiplied by scale.
 */
package animation.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import animation.keyframe.ScaleXY;

/**
 * Scales are given in percent: [100, 50] is 1 by 0.5.
 */
public class ScaleValueFactory implements ValueFactory {
    public static final ScaleValueFactory INSTANCE = new ScaleValueFactory();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float sx = (float) reader.nextDouble();
        float sy = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // For example, [100, 50] with scale 2 gives ScaleXY(2, 1), and with scale 1 it gives (1,
        // 0.5).
        return new ScaleXY(sx / 100f * scale, sy / 100f * scale);
    }
}
