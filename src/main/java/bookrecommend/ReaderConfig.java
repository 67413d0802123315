package bookrecommend;

import recommend.RecommendCache;
import stats.StatHelper;

/**
 * The reader's book recommendations: the cache the recommend views read from, the position
 * reached in its list (reset to 0 when the book changes), and the statistics of their shows and
 * clicks.
 */
public class ReaderConfig {
    /**
     * Created eagerly, so every caller shares one cache and one index.
     */
    private static final ReaderConfig INSTANCE = new ReaderConfig();

    public RecommendCache recommendCache = new RecommendCache();
    public int index;

    public static ReaderConfig getInstance() {
        return INSTANCE;
    }

    /** Reports a show or click of the recommendation at hpos; trans marks a transcoded book. */
    public void report(String type, String hpos, boolean trans) {
        // trans only picks the stat value (book_recommend_trans or book_recommend); hpos goes
        // along unchanged.
        StatHelper.reportNovelStat("novel", type, "readpage", trans ? "book_recommend_trans" : "book_recommend", hpos);
    }
}
