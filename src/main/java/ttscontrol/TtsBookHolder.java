/*
 * Lazily created shared holder for the id of the book being read aloud. bookId stays null until it
 * is assigned.
 */
package ttscontrol;

/**
 * The book voice reading plays.
 */
public class TtsBookHolder {
    private static TtsBookHolder sInstance;
    public String bookId;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized TtsBookHolder getInstance() {
        if (sInstance == null) {
            sInstance = new TtsBookHolder();
        }
        return sInstance;
    }

    public String getBookId() {
        return bookId;
    }
}
