package fo;

/**
 * One chapter entry of a book's catalog: id, name, extra JSON, version, where its text lies, and
 * its place and read mode in the directory, with the hint, subtitle and note shown for it.
 */
public class ChapterInfo {
    public String chapterId;
    public String chapterName;
    public String extraInfo;
    public String version;
    /** Where the chapter's text lies; null when unknown. */
    public model.ChapterInfo chapterInfo;
    /**
     * The int fields start at 0 and the strings at null until a caller sets them.
     */
    public int startIndex;
    public int contentMode;
    public String baseUri;
    public String coverData;
    public String loadData;
    public String encryptData;
}
