package novel.shelfgroup;

import java.util.List;

/**
 * Shelf entry for a group, keyed by groupKey. tags has four fixed slots.
 */
public class ShelfGroupItem extends ShelfItemBase {

    public String[] tags = new String[4];
    public List books;
    public String groupKey;
    public int sortOrder;
    public int state;

    public ShelfGroupItem(String key) {
        super();
        groupKey = key;
    }

    public void setSortOrder(int order) {
        sortOrder = order;
    }

    /** The group cell's display state; 0 is the plain state a refresh returns it to. */
    public void setState(int state) {
        this.state = state;
    }

}
