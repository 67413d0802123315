package downloadevent;

/**
 * Posted when a book finished downloading.
 */
public class DownloadCompleteEvent {
    /**
     * The reader refresh doesn't depend on this id; any finished book triggers it.
     */
    public String bookId;
}
