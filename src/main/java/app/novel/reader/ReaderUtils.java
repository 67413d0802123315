package app.novel.reader;

/**
 * The name some reader classes use for {@link ReaderHelper}: the same running-reader access.
 */
public final class ReaderUtils extends ReaderHelper {
    private ReaderUtils() {
    }
}
