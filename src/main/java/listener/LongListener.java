/*
 * Declares start and end callbacks that each receive a long value.
 */
package listener;

public interface LongListener {
    void onStart(long object);

    void onEnd(long object);
}
