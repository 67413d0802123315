/*
 * Orders BookListBundle items by tag count, largest first. A bundle with 3 tags sorts before one
 * with 1, and equal counts compare as 0.
 */
package novel.shelfgroup;

import java.util.Comparator;

import app.novel.bean.BookListBundle;

public class GroupSizeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        BookListBundle group1 = (BookListBundle) lhs;
        BookListBundle group2 = (BookListBundle) rhs;

        final long v1 = group1.tags.size();
        final long v2 = group2.tags.size();

        if (v1 > v2) {
            return -1;
        } else if (v1 < v2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The settings argument is ignored.
     */
    public GroupSizeComparator(ShelfSettings settings) {
    }

}
