/*
 * Reads every number of the value into a list, then turns each full group of four into one colour,
 * up to colorCount.
 */
package animation.parser;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gradient stops: colorCount groups of [position, r, g, b] on a 0..1 scale, read as opaque colours.
 * Numbers after the stops are skipped.
 */
public class IntValueFactory implements ValueFactory {
    public final int colorCount;

    public IntValueFactory(int colorCount) {
        this.colorCount = colorCount;
    }

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        List<Double> values = new ArrayList<>();
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        // Without an array this reads on through the enclosing container, whose remaining values
        // must all be numbers.
        while (reader.hasNext()) {
            values.add(reader.nextDouble());
        }
        if (isArray) {
            reader.endArray();
        }
        // For colorCount 2 and 12 numbers, 12 / 4 = 3 groups, so 2 colours are made.
        int count = Math.min(colorCount, values.size() / 4);
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            // The position at i*4 is skipped; channels are truncated, so 0.5 gives 127.
            colors[i] = Color.rgb((int) (values.get(i * 4 + 1) * 255),
                    (int) (values.get(i * 4 + 2) * 255), (int) (values.get(i * 4 + 3) * 255));
        }
        return colors;
    }
}
