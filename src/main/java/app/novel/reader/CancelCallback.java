package app.novel.reader;

/**
 * Told when the reader's loading overlay is cancelled.
 */
public interface CancelCallback {
    /**
     * Called when the loading overlay is cancelled rather than left to finish.
     */
    void onCancel();
}
