/*
 * Per-key slot that UbcDurationDispatcher creates on appear and ends on disappear.
 */
package scheme;

public class DurationSlot {

    public DurationSlot(UbcDurationDispatcher dispatcher, String key, String options, boolean ended) {
    }

    public void end(boolean ended) {
    }
}
