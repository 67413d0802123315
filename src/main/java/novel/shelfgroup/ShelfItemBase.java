/*
 * Fields shared by shelf items such as ShelfGroupItem.
 */
package novel.shelfgroup;

public abstract class ShelfItemBase {
    public long createTime;
    public long updateTime;
    public String title;
    public String description;
    public String coverUrl;
    public String shareUrl;
    public int count;
    public String ownerUid;
    public boolean selected = false;

    public int getCount() {
        return count;
    }

    /**
     * arg is unboxed, so passing null throws NullPointerException.
     */
    public void setSelected(Boolean arg) {
        selected = arg;
    }
}
