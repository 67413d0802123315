/*
 * Fixed table of four Float factors in ascending order, filled once when the class loads.
 */
package app.config4;

public final class ScaleFactors {
    public static final Float[] SCALES;

    static {
        new ScaleFactors();
        SCALES = new Float[]{Float.valueOf(0.82f), Float.valueOf(1.0f), Float.valueOf(1.12f), Float.valueOf(1.24f)};
    }

}
