package element;

/**
 * A chapter row of the download list (kind 2): the chapter's id, title and place in the book,
 * whether it is free and its price, whether it is on disk already and whether it is chosen.
 */
public class ChapterItem extends ChapterEntry {
    public String cid;
    public String title;
    public int index;
    public boolean free;
    public int price;
    public boolean downloaded;
    public boolean checked;

    public ChapterItem() {
        kind = 2;
    }
}
