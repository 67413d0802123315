package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * A RuntimeException thrown by close still propagates.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes c, if any, ignoring an IOException. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
