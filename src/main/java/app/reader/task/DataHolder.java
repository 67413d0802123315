package app.reader.task;

import app.cache2.ImmediatePageLoader;

/**
 * The reader's data side: the loader through which chapter data is handed over at once, beside
 * the cache manager's blocking one.
 */
public class DataHolder {
    /** The one data holder, set when it is made. */
    public static DataHolder instance;

    public final ImmediatePageLoader loader;

    public DataHolder(ImmediatePageLoader loader) {
        this.loader = loader;
        // Each new holder replaces the static instance; the last one made wins.
        instance = this;
    }
}
