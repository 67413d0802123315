/*
 * Steps through a long sequence from first toward last by a fixed step, and stops only when the
 * current value equals last.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long end;

    public final long step;
    public boolean hasMore;
    public long next;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;

        // An empty progression, such as first 5, last 1 and step 1, starts with next parked at end
        // and hasMore false, so nextLong throws at once.
        hasMore = step > 0 ? first <= last : first >= last;
        this.next = hasMore ? first : this.end;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public long nextLong() {
        long value = next;
        if (value == end) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            next = value + step;
        }
        return value;
    }

}
