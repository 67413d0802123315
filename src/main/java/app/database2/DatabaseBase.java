/*
 * Holds the static application Context used to locate database files.
 */
package app.database2;

import android.content.Context;

import java.io.Closeable;

public abstract class DatabaseBase implements Closeable {
    public static Context appContext;
}
