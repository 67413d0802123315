package readercache;

/**
 * The reader's second-level cache, made once on first use by ReaderHelper.getSecondaryCache.
 */
public class SecondaryCache {
}
