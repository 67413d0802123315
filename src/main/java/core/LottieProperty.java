/*
 * Gives each transform property a string key that callers pass to name the value they supply.
 */
package core;

/**
 * The transform properties whose values a caller can supply.
 */
public final class LottieProperty {
    public static final String ANCHOR = "anchor";
    public static final String POSITION = "position";
    public static final String SCALE = "scale";
    public static final String ROTATION = "rotation";
    public static final String OPACITY = "opacity";
    public static final String START_OPACITY = "start_opacity";
    public static final String END_OPACITY = "end_opacity";
    public static final String SKEW = "skew";
    public static final String SKEW_ANGLE = "skew_angle";
}
