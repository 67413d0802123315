/*
 * Turns one keyframe entry of an animation file into a Keyframe2. The caller picks a ValueFactory
 * for the property type, and the values are read through it. A static entry becomes a Keyframe2
 * holding just the parsed value. An animated entry is read field by field, then given an easing
 * interpolator and its spatial tangents.
 */
package animation.parser;

import android.graphics.PointF;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.io.IOException;

import animation.CompositionLogger;
import animation.keyframe.Keyframe2;
import app.config4.ClickThrottle;

/**
 * Reads one keyframe. A static one is just a value; an animated one is an object with the start
 * frame "t", values "s" and "e", easing points "o" and "i", hold flag "h" and path tangents "to"
 * and "ti".
 */
public final class KeyframeParser {
    private KeyframeParser() {
    }

    public static Keyframe2 parseKeyframe(JsonReader reader, CompositionLogger logger, float scale,
            ValueFactory valueFactory, boolean animated) throws IOException {
        // When not animated, the reader sits on a bare value, so no object is opened.
        if (!animated) {
            return new Keyframe2(valueFactory.parse(reader, scale));
        }
        PointF cp1 = null;
        PointF cp2 = null;
        PointF tangentOut = null;
        PointF tangentIn = null;
        // Fields missing from the object keep these defaults: frame 0, null values and no hold.
        float startFrame = 0;
        Object startValue = null;
        Object endValue = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueFactory.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueFactory.parse(reader, scale);
                    break;
                // Easing points are fractions of the keyframe's time and progress, not lengths, so
                // they are read with scale 1. The tangents below take the caller's scale.
                case "o":
                    cp1 = ClickThrottle.parsePoint(reader, 1f);
                    break;
                case "i":
                    cp2 = ClickThrottle.parsePoint(reader, 1f);
                    break;
                case "h":
                    // Only the number 1 turns hold on; 0 or any other value leaves the value
                    // animating.
                    hold = reader.nextInt() == 1;
                    break;
                case "to":
                    tangentOut = ClickThrottle.parsePoint(reader, scale);
                    break;
                case "ti":
                    tangentIn = ClickThrottle.parsePoint(reader, scale);
                    break;
                // Unknown keys are skipped so the reader stays aligned for the next name.
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        Interpolator interpolator;
        // A hold keyframe keeps its start value for its whole span: the end value is replaced and
        // any easing points are ignored.
        if (hold) {
            endValue = startValue;
            interpolator = new LinearInterpolator();
        } else if (cp1 != null && cp2 != null) {
            // The easing curve's x must stay within 0..1 or the path would loop back on itself.
            interpolator = new PathInterpolator(clamp(cp1.x), cp1.y, clamp(cp2.x), cp2.y);
        } else {
            interpolator = new LinearInterpolator();
        }
        Keyframe2 keyframe = new Keyframe2(null, startValue, endValue, interpolator, startFrame, null);
        keyframe.spatialOutTangent = tangentOut;
        keyframe.spatialInTangent = tangentIn;
        return keyframe;
    }

    /**
     * Pins x to 0..1, so 1.3 gives 1 and -0.2 gives 0.
     */
    private static float clamp(float x) {
        return Math.max(0f, Math.min(1f, x));
    }
}
