package novel.thread.model;

/**
 * A book as the reader's open scheme takes it: its ids, name, author, cover and state.
 */
public class NovelBookInfo {
    public String gid;
    public String cid;
    public String bookName;
    public String author;
    /** The cover url. */
    public String image;
    /**
     * free and updateTime are kept as strings.
     */
    public String free;
    public String updateTime;
    public String slog;
}
