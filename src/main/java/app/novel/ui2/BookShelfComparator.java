/*
 * Orders bookshelf items newest first by createTime, so a larger createTime sorts earlier. The
 * manager passed to the constructor is not kept, so the order depends only on the two items.
 */
package app.novel.ui2;

import java.util.Comparator;

import app.novel.shelf3.BookShelfManager;

public class BookShelfComparator implements Comparator<BookShelfItemInfo> {
    public BookShelfComparator(BookShelfManager novelBookShelfManager) {
    }

    @Override // java.util.Comparator
    public int compare(BookShelfItemInfo novelBookShelfItemInfo, BookShelfItemInfo novelBookShelfItemInfo2) {
        long firstTime = novelBookShelfItemInfo.createTime;
        long secondTime = novelBookShelfItemInfo2.createTime;
        // The values are compared directly instead of subtracted, so the long difference is never
        // cut down to an int.
        if (firstTime > secondTime) {
            return -1;
        }
        if (firstTime < secondTime) {
            return 1;
        }
        return 0;
    }
}
