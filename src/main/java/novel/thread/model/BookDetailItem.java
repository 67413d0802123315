package novel.thread.model;

/**
 * One button part of a book panel (header, body or footer) and the book it points to.
 */
public class BookDetailItem {
    public String btnContent;
    public boolean tipContent;
    public String clickType;
    /**
     * The only field named in snake_case.
     */
    public String rule_doc;
    public String scheme;
    public String bookName;
    public String author;
    public String coverImage;
    public boolean inShelf;
    public String lastChapterName;
    public String gid;
    public String cid;
    public boolean lastChapter;
    public String chapter;
    /**
     * An int here, while NovelBookInfo keeps free as a String.
     */
    public int free;
    public String from;
    public String query;
    public String slog;
    public String updateTime;
}
