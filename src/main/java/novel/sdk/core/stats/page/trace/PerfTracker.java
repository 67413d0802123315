package novel.sdk.core.stats.page.trace;

import android.content.Context;
import android.os.SystemClock;

/**
 * Times how long a page takes to show, from start() on.
 */
public final class PerfTracker {
    /**
     * One shared tracker for the whole process. get() creates it lazily under its lock.
     */
    private static PerfTracker instance;
    public long startTime;

    private PerfTracker() {
    }

    /**
     * The context is not used.
     */
    public static synchronized PerfTracker get(Context context) {
        if (instance == null) {
            instance = new PerfTracker();
        }
        return instance;
    }

    public void start() {
        // elapsedRealtime is monotonic, so clock changes can't skew the timing. Calling start()
        // again restarts it.
        startTime = SystemClock.elapsedRealtime();
    }
}
