package fo;

/**
 * One chapter entry as a source hands it over: id, name, extra JSON, version, where its text
 * lies, and its place and mode in the directory.
 */
public class ChapterInfo {
    public String chapterId;
    public String chapterName;
    public String extraInfo;
    public String version;
    public model.ChapterInfo extra;
    public int startIndex;
    public int contentMode;
    public String baseUri;
    public String coverData;
    public String loadData;
    public String encryptData;
}
