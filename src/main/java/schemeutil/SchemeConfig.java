package schemeutil;

/**
 * Switches of the scheme router.
 */
public final class SchemeConfig {
    /** Debug checks (duplicate dispatcher names throw); off in the app. */
    public static final boolean DEBUG = false;
}
