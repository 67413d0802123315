/*
 * Sorts shelf items newest first by the later of create and update time, returning 0 on a tie;
 * both items must be non-null.
 */
package app.shelf.menu;

import java.util.Comparator;

import novel.shelfgroup.ShelfItemBase;

public class MaxTimeComparator implements Comparator<ShelfItemBase> {
    @Override
    public int compare(ShelfItemBase book1, ShelfItemBase book2) {
        long time1 = Math.max(book1.createTime, book1.updateTime);
        long time2 = Math.max(book2.createTime, book2.updateTime);
        if (time1 > time2) {
            return -1;
        }
        return time1 < time2 ? 1 : 0;
    }

    public MaxTimeComparator(FennoVexManager owner) {
    }
}
