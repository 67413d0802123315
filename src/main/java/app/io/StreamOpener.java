/*
 * Opens an InputStream from a string and an extra object.
 */
package app.io;

import java.io.InputStream;

public interface StreamOpener {
    InputStream openStream(String str, Object obj);
}
