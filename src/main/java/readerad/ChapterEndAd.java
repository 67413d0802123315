package readerad;

/**
 * The cached chapter-end ad.
 */
public final class ChapterEndAd {
    public static Object cache;

    private ChapterEndAd() {
    }
}
