package animation;

/**
 * Keys of the animated properties that a value callback can replace; compared by identity.
 */
public final class PropertyKeys {
    /**
     * A plain Object, so only this exact instance matches.
     */
    public static final Object COLOR_FILTER = new Object();

    private PropertyKeys() {
    }
}
