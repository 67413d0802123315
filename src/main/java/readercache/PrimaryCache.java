package readercache;

/**
 * The reader's first-level cache, made once on first use by ReaderHelper.getPrimaryCache.
 */
public class PrimaryCache {
}
