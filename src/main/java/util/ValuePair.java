/*
 * Holds two values that are set once at construction and cannot be reassigned.
 */
package util;

/**
 * Two values held together.
 */
public class ValuePair<F, S> {
    public final F first;
    public final S second;

    public ValuePair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
