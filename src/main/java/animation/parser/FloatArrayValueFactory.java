/*
 * Collects the scaled numbers in a list while reading, then copies them into a float array;
 * INSTANCE is shared, as the parser keeps no state.
 */
package animation.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of numbers, each multiplied by scale; a single number gives a list of one.
 */
public class FloatArrayValueFactory implements ValueFactory {
    public static final FloatArrayValueFactory INSTANCE = new FloatArrayValueFactory();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        List<Float> values = new ArrayList<>();
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        // The body runs before any check, so at least one number must be present. For [1, 2, 3]
        // with scale 2 the result is {2, 4, 6}; a bare 5 gives {10}.
        do {
            values.add((float) reader.nextDouble() * scale);
        } while (reader.hasNext() && (isArray || reader.peek() == JsonToken.NUMBER));
        if (isArray) {
            reader.endArray();
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
