/*
 * Steps through an int sequence from first toward last by a fixed positive or negative step, and
 * ends after returning the value equal to last; first 1, last 5 and step 2 yield 1, 3, 5.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {

    public final int end;

    public final int step;
    public boolean hasMore;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;

        hasMore = step > 0 ? first <= last : first >= last;

        this.next = hasMore ? first : this.end;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public int nextInt() {
        int value = next;
        // Reaching end clears hasMore, so a further call comes back here and throws.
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
