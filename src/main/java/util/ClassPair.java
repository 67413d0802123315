package util;

/**
 * A pair of classes used as a map key. Equal when both classes are the same.
 */
public class ClassPair {
    public Class first;
    public Class second;

    /**
     * An empty pair for reuse: set() fills it before a lookup.
     */
    public ClassPair() {
    }

    public ClassPair(Class first, Class second) {
        set(first, second);
    }

    /**
     * Changing a pair while it is a map key loses it in that map.
     */
    public void set(Class first, Class second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassPair)) {
            return false;
        }
        ClassPair other = (ClassPair) o;
        // Compares by identity, matching the identity hash codes below. Null classes are allowed.
        return first == other.first && second == other.second;
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(first) + System.identityHashCode(second);
    }
}
