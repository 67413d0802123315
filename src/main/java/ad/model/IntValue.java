/*
 * Mutable box around one int, settable through the public value field.
 */
package ad.model;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
