package host;

import app.novel.reader.ReaderHelper;

/**
 * The name some lite reader classes use for {@link ReaderHelper}: the same running-reader access.
 */
public final class ReaderHost extends ReaderHelper {
    /**
     * Cannot be made from outside; reach ReaderHelper's members through this name.
     */
    private ReaderHost() {
    }
}
