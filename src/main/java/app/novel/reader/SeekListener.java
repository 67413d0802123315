package app.novel.reader;

/** Told when the menu's progress bar is moved. */
public interface SeekListener {
    /** The bar was moved to the progress. */
    void onSeek(int progress);
}
