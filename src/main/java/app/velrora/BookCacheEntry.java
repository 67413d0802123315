package app.velrora;

/**
 * An ad cached for a page of a book: the book id and the page (type), the cache key (value), the
 * chapter index, the chapter's cid (typeName) and the ad's source.
 */
public class BookCacheEntry {
    public final String id;
    public final int type;
    public final String value;
    public final long index;
    public final String typeName;
    public final String source;

    /**
     * All fields are final and set only here, so a changed entry means a new object.
     */
    public BookCacheEntry(String id, int type, String value, long index, String typeName, String source) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.index = index;
        this.typeName = typeName;
        this.source = source;
    }
}
