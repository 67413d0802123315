package app.novel.reader;

import app.reader.callback.LoadingRunnableHolder;

/**
 * The reader's loading: the handler of its timeout and the loading it waits for.
 */
public class ReaderHolder {
    public final WeakReaderHandler handler = new WeakReaderHandler(this);
    public LoadingRunnableHolder loadingHolder;
}
