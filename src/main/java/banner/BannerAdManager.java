package banner;

/**
 * The reader's banner of the open book: refreshes it and tells whether it is on.
 */
public class BannerAdManager {
    private static BannerAdManager sInstance;
    public static boolean active;
    public static Object listener;
    public String bookId;
    public long refreshTime;

    public static synchronized BannerAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new BannerAdManager();
        }
        return sInstance;
    }

    /** Refreshes the banner; without force, at most once a minute. */
    public void refresh(boolean force) {
        long now = System.currentTimeMillis();
        // refreshTime starts at 0, so the first call always refreshes. With refreshTime at 10000,
        // a call at 69999 is skipped and one at 70000 goes through.
        if (force || now - refreshTime >= 60000L) {
            refreshTime = now;
            // The banner counts as active only while a book id is set.
            active = bookId != null;
        }
    }
}
