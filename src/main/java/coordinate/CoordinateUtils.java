package coordinate;

import indicator.IndicatorConfig;

/**
 * Positions of the indicator's dots.
 */
public final class CoordinateUtils {
    /**
     * The centre of the dot at a position along the indicator: dots are a diameter wide, their
     * strokes included, with one radius of space between them.
     */
    public static int getCoordinate(IndicatorConfig config, int position) {
        int radius = config.radius;
        int dot = radius * 2 + config.stroke;
        // Example: radius 4 and stroke 2 give a dot of 10, so position 2 centres at 5 + 2 * 14 =
        // 33.
        return dot / 2 + position * (dot + radius);
    }
}
