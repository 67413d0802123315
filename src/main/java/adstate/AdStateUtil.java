package adstate;

/**
 * Reads the two switches that an ad unit's config sets: whether its events are reported and
 * whether the app's listener is told that it showed. A switch is on unless the config sets it to 1.
 */
public abstract class AdStateUtil {

    /** The unit's events are reported. */
    public static boolean isReportEnabled(int flag) {
        // Only the value 1 turns the switch off; 0, -1 and every other value leave it on.
        return flag != 1;
    }

    /** The app's listener is told of the unit's show. */
    public static boolean isShowAllowed(int flag) {
        return flag != 1;
    }
}
