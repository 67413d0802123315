/*
 * Orders shelf items newest first by creation time alone, returning 0 on a tie; items must be
 * non-null.
 */
package app.shelf.menu;

import java.util.Comparator;

import app.novel.ui2.BookShelfItemInfo;

public class TimeComparator implements Comparator<BookShelfItemInfo> {
    @Override
    public int compare(BookShelfItemInfo book1, BookShelfItemInfo book2) {
        long time1 = book1.createTime;
        long time2 = book2.createTime;
        if (time1 > time2) {
            return -1;
        }
        return time1 < time2 ? 1 : 0;
    }

    public TimeComparator(FennoVexManager owner) {
    }
}
