package app.novel.catalog;

/**
 * A chapter of a local text book: its id ("<book>_<index>"), title and the character range it
 * covers in the file.
 */
public class ChapterEntry {
    public String id;
    public String title;
    public int index;
    public int offset;
    public int length;

    /** Sets the length so that the chapter ends at end. */
    public void setOffsetEnd(int end) {
        // Set offset first: offset 100 and end 250 give length 150.
        length = end - offset;
    }
}
