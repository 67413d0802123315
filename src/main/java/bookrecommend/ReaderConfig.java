package bookrecommend;

import recommend.RecommendCache;

/**
 * The reader's book recommendations: the cache the recommend views read from, and the position
 * reached in its list (reset to 0 when the book changes).
 */
public class ReaderConfig {
    private static final ReaderConfig INSTANCE = new ReaderConfig();

    public RecommendCache recommendCache = new RecommendCache();
    public int index;

    public static ReaderConfig getInstance() {
        return INSTANCE;
    }
}
