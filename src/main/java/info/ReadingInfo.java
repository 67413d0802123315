package info;

/**
 * A chapter's reading range (the chapter and the place in it) and the book card shown with it in
 * the lite reader's title bar.
 */
public class ReadingInfo {
    public String chapterId;
    public int paragraphIndex;
    public int elementIndex;
    public int charIndex;
    public String name;
    public String coverUrl;
    public String nightCoverUrl;
    public String linkUrl;
    public int startOffset;
    public int endOffset;
    public String dataPath;

    /**
     * A place in the chapter; the offsets and dataPath stay 0 and null.
     */
    public ReadingInfo(String chapterId, int paragraphIndex, int elementIndex, int charIndex) {
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    /**
     * A bonus range of the chapter: its start and end offsets and the data file that holds it.
     */
    public ReadingInfo(String chapterId, int startOffset, int endOffset, String dataPath) {
        // The two constructors differ only in the last parameter's type, so a String picks this
        // one. The indices stay 0.
        this.chapterId = chapterId;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.dataPath = dataPath;
    }
}
