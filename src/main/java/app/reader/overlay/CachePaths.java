package app.reader.overlay;

import android.os.Environment;

import java.io.File;

/** The old (shared storage) and new (app storage) places of the offline books and their caches. */
public class CachePaths {
    /** A folder under the shared storage root, where the offline data used to live. */
    public static String getOldCachePath(String path) {
        return ClickFilter.getExternalPath(path);
    }

    /** A folder in the app's own storage. */
    public static String getNewCachePath(String name) {
        return ClickFilter.getCacheConfig(name);
    }

    public static String getOldBookDir() {
        // The path is appended straight to the storage root, so it must start with "/".
        return getOldCachePath("/baidu/searchbox/downloads");
    }

    public static String getNewBookDir() {
        // The path is under the app's files; it is null when there is no app context.
        return getNewCachePath("downloads");
    }
}
