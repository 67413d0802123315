/*
 * Reads a motion-path point through ClickThrottle.parsePoint with the given scale. The resulting
 * PointF is what PathKeyframeAnimation follows along the keyframe's curve.
 */
package animation.parser;

import android.util.JsonReader;

import java.io.IOException;

import app.config4.ClickThrottle;

/**
 * Points along a motion path.
 */
public class PathValueFactory implements ValueFactory {
    public static final PathValueFactory INSTANCE = new PathValueFactory();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return ClickThrottle.parsePoint(reader, scale);
    }
}
