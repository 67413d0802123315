package readercore;

/**
 * The book last played by voice.
 */
public final class TtsPlayState {
    /**
     * Stays at -1 until some reading progress names a book.
     */
    public static long lastGid = -1L;

    private TtsPlayState() {
    }
}
