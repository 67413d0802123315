package record;

import novelsdk.core.reader.book.BookInfo;

/**
 * Remembers the book the reader last left and when.
 */
public final class ExitRecorder {
    public static String lastBookId;
    public static long exitTime;

    private ExitRecorder() {
    }

    public static void record(BookInfo bookInfo) {
        // A null book leaves the last record as it was.
        if (bookInfo != null) {
            lastBookId = bookInfo.id;
            // In milliseconds since the epoch.
            exitTime = System.currentTimeMillis();
        }
    }
}
