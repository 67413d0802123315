package app.range;

/**
 * A link in the text: type 0 is no link, 1 a link inside the book, 2 a link out of it.
 */
public class ErrorRetryListener {
    /**
     * A shared instance for plain text: type 0 with no id.
     */
    public static final ErrorRetryListener NO_LINK = new ErrorRetryListener((byte) 0, null);

    public final byte type;
    public final String id;

    public ErrorRetryListener(byte type, String id) {
        this.type = type;
        this.id = id;
    }
}
