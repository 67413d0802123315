package readerad;

/** Holds the loader of the reader's ads while a reader screen is open. */
public class ReaderAdManager {
    /** Loads the reader's ads; released when the reader closes. */
    public interface AdLoader {
        void release();
    }

    private static ReaderAdManager instance;

    /**
     * Set from outside. It is null until a loader is given.
     */
    public AdLoader adLoader;

    /**
     * Synchronized, so threads racing on first use still share one instance.
     */
    public static synchronized ReaderAdManager getInstance() {
        if (instance == null) {
            instance = new ReaderAdManager();
        }
        return instance;
    }
}
