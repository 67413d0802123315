/*
 * Orders books newest first by the later of read and operate time; a null book counts as time 0,
 * so it sorts after any book with a positive time.
 */
package app.shelf.menu;

import java.util.Comparator;

import ad.model.OnlineBookInfo;

public final class LatestTimeComparator implements Comparator<OnlineBookInfo> {
    @Override
    public int compare(OnlineBookInfo o1, OnlineBookInfo o2) {
        long val1 = o1 != null ? Math.max(o1.readTime, o1.operateTime) : 0L;
        long val2 = o2 != null ? Math.max(o2.readTime, o2.operateTime) : 0L;
        if (val1 > val2) {
            return -1;
        }
        return val1 < val2 ? 1 : 0;
    }
}
