package app.range;

/**
 * One element of a paragraph: a word, or one of the shared markers below.
 */
public abstract class PayloadItem {
    /** A space between words. */
    public static final PayloadItem SEPARATOR = new Marker();
    /** A forced line break. */
    public static final PayloadItem NEW_LINE = new Marker();

    /**
     * Markers carry no data and are told apart by identity, so test them with ==.
     */
    private static final class Marker extends PayloadItem {
    }
}
