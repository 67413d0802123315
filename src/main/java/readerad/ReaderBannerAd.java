package readerad;

/**
 * The reader's banner ad: the one shown and how often it was shown.
 */
public final class ReaderBannerAd {
    public static Object current;
    public static int showCount;

    private ReaderBannerAd() {
    }

    /**
     * Clears both together, so the count starts from zero for the next banner.
     */
    public static void reset() {
        current = null;
        showCount = 0;
    }
}
