/*
 * Callback told the new start and end of a range when it changes.
 */
package app.reader2;

public interface RewardListener {

    void onRangeChanged(int start, int end);

}
