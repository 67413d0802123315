package readerapi;

/**
 * A chapter as the reader hands it to the host; payInfo is the JSON of its purchase state.
 */
public class ReaderChapter {
    /**
     * Kept as raw JSON text; nothing here parses it.
     */
    public String payInfo;
}
