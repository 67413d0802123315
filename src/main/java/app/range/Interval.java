/*
 * A range of text positions between a lower and an upper Bound. It is used to test whether a page
 * item overlaps the range and to order ranges by where they start. Both bounds start as null and
 * are set from outside; a null lower bound makes the range empty.
 */
package app.range;

import app.book.layout.text.line.span.Bound;
import reader.page.PageItem;
import app.reader.progress.ReadingProgress;
import app.book.layout.text.line.span.SelectionMode;

public class Interval implements Comparable {

    public final ReadingProgress bounds;
    public Bound lower;
    public Bound upper;

    public Interval(ReadingProgress progress) {
        SelectionMode mode = SelectionMode.None;
        bounds = progress;
    }

    /**
     * Returns null for an empty range, so compareTo needs both ranges to be non-empty.
     */
    public AdDetail start() {
        if (isEmpty()) {
            return null;
        }
        return new TextPosition(lower.position, lower.offset, 0);
    }

    public boolean contains(PageItem item) {
        if (isEmpty()) {
            return false;
        }
        // Items with a blank start or end cursor never count as overlapping.
        if (item.startCursor.isBlank() || item.endCursor.isBlank()) {
            return false;
        }
        // Both ends are exclusive. An item starting at or after upper, or ending at or before the
        // start, is rejected. For a range from offset 10 to 20, an item from 20 to 30 is out and
        // one from 15 to 25 is in.
        if (item.startCursor.compare(new TextPosition(upper.position, upper.offset, 0)) >= 0 ||
                item.endCursor.compare(start()) <= 0) {
            return false;
        }

        return true;
    }

    public boolean isEmpty() {
        return lower == null;
    }

    @Override
    public int compareTo(Object obj) {
        Interval interval = (Interval) obj;

        AdDetail position = start();
        AdDetail position2 = interval.start();
        // Only start positions are compared, and upper bounds are ignored, so two ranges with the
        // same start compare as equal.
        int cmp = position.compare(position2);
        if (cmp == 0) {
            // equal starts compare as equal
            return 0;
        }
        return cmp;
    }
}
