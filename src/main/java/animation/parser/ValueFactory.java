package animation.parser;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe value of a property type; lengths are multiplied by scale.
 */
public interface ValueFactory {
    /**
     * Returned types that BaseKeyframe.getValueAt cannot blend jump from start to end instead.
     */
    Object parse(JsonReader reader, float scale) throws IOException;
}
