package model;

/**
 * Where a chapter's text lies: its cid, the start and end offsets (decimal strings) in the data
 * file, the data path, the download url, the encryption flag, the local file path and the keys
 * of the cached text.
 */
public class ChapterInfo {
    public String cid;
    /**
     * Offsets stay strings. Callers parse them and must expect null or text that is not a number.
     */
    public String startOffset;
    public String endOffset;
    public String dataPath;
    public String url;
    public String encrypt;
    public String filePath;
    /** Keys of the cached text: its source, its content and extra, the offline path, the cache. */
    public String sourceKey;
    public String contentKey;
    public String contentExtra;
    public String offlinePathKey;
    public String cacheKey;

    /**
     * The five key fields are not set here and stay null until assigned.
     */
    public ChapterInfo(String cid, String startOffset, String endOffset, String dataPath, String url,
            String encrypt, String filePath) {
        this.cid = cid;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.dataPath = dataPath;
        this.url = url;
        this.encrypt = encrypt;
        this.filePath = filePath;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getUrl() {
        return url;
    }
}
