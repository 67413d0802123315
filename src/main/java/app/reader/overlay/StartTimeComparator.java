/*
 * Orders acts by ascending showTime and returns -1, 0 or 1. For example, acts at 2000 and 5000
 * compare as -1. Both arguments must be acts.
 */
package app.reader.overlay;

import java.util.Comparator;

public final class StartTimeComparator
        implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        CommonAct readerBottomObject = (CommonAct) obj;
        CommonAct readerBottomObject2 = (CommonAct) obj2;
        if (readerBottomObject.showTime > readerBottomObject2.showTime) {
            return 1;
        }
        return readerBottomObject.showTime < readerBottomObject2.showTime ? -1 : 0;
    }
}
