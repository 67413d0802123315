package collection;

import java.util.Arrays;

/**
 * Views by int key (the header and footer view types), keys kept in ascending order so a key's
 * position is its row among the headers or footers.
 */
public class ViewSparseArray {
    /**
     * Slots at size and beyond hold stale keys. Every search is limited to the first size entries.
     */
    public int[] keys = new int[4];
    private Object[] values = new Object[4];
    private int size;
    /** Set when entries were removed and keys must be compacted before indexing; gc() does that. */
    public boolean garbage;

    public Object get(int key, Object fallback) {
        // binarySearch answers a negative number for a missing key, hence the i < 0 fallback.
        int i = Arrays.binarySearch(keys, 0, size, key);
        return i < 0 ? fallback : values[i];
    }

    public void put(int key, Object value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // ~i turns the miss back into the insertion point: -3 gives 2.
        i = ~i;
        // Full arrays double (4, 8, 16), so the keys and values arrays always keep the same
        // length.
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        // Shifts the tail one slot right so the keys stay ascending.
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }

    public int size() {
        return size;
    }

    public int keyAt(int index) {
        return keys[index];
    }

    public void clear() {
        // Values are nulled so the views can be collected. Stale keys stay, hidden by size 0.
        Arrays.fill(values, 0, size, null);
        size = 0;
        garbage = false;
    }

    /** Nothing is removed singly, so the keys are always compact. */
    public void gc() {
        garbage = false;
    }
}
