package app.novel.reader;

/** Told when the reader's theme has changed, so a view can apply it again. */
public interface ReaderCallback2 {
    void onDone();
}
