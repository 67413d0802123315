package shelfstore;

/**
 * Holds the queue of shelf changes waiting for their cloud sync.
 */
public final class ShelfManager {
    /**
     * One queue for the whole process; all callers share its cache and lock.
     */
    public static final ShelfController instance = new ShelfController();

    private ShelfManager() {
    }
}
