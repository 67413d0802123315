package adbook;

/**
 * A book opened from an ad link (an id ending in "-1"): its id, the event title, name, author,
 * cover and the data it came with.
 */
public class AdBookInfo {
    /**
     * All fields start null and nothing here checks them.
     */
    public String bookId;
    public String title;
    public String bookName;
    public String author;
    public String coverUrl;
    public String extraInfo;
}
