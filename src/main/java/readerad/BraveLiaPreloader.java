package readerad;

/**
 * Preloads the next chapter-end ad; only one preload runs at a time.
 */
public class BraveLiaPreloader {
    public static BraveLiaPreloader sInstance;
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
