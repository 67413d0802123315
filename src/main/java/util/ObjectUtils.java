package util;

/**
 * Checks on values that must be there.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Throws a NullPointerException when the value is missing. */
    public static void check(Object value) {
        if (value == null) {
            // Thrown without a message. The stack trace points at the caller.
            throw new NullPointerException();
        }
    }
}
