package app.novel.catalog;

/**
 * Where a chapter lies in the book's text: its start and end offsets.
 */
public class ReaderTarget {
    /**
     * Both offsets are final and taken as given, with no range check.
     */
    public final int offsetStart;
    public final int offsetEnd;

    public ReaderTarget(int offsetStart, int offsetEnd) {
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
    }
}
