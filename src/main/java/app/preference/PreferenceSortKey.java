/*
 * Mutable sort key for a preference: class name, then priority, then position, compared in that
 * order. PreferenceAdapter keeps these keys sorted and uses their indexes as view types.
 */
package app.preference;

public class PreferenceSortKey implements Comparable {

    public PreferenceSortKey(AdapterRefreshTask adapter) {
    }

    public int priority;
    public int position;
    /**
     * compareTo dereferences key, so it must be set before the key is compared.
     */
    public String key;

    /**
     * Each setter returns the value it stores.
     */
    public static int setPriority(PreferenceSortKey sortKey, int priority) {
        sortKey.priority = priority;
        return priority;
    }

    public static String setKey(PreferenceSortKey sortKey, String key) {
        sortKey.key = key;
        return key;
    }

    public static int setPosition(PreferenceSortKey sortKey, int position) {
        sortKey.position = position;
        return position;
    }

    @Override
    public int compareTo(Object o) {
        PreferenceSortKey other = (PreferenceSortKey) o;
        int keyDiff = this.key.compareTo(other.key);

        if (keyDiff == 0) {
            // Subtraction gives ascending order; for example, priority 3 against 5 yields -2, so
            // the first key sorts earlier.
            int priorityDiff = this.priority - other.priority;

            if (priorityDiff == 0) {
                int positionDiff = this.position - other.position;

                if (positionDiff == 0) {
                    return 0;
                } else {
                    return positionDiff;
                }
            } else {
                return priorityDiff;
            }
        } else {
            return keyDiff;
        }
    }
}
