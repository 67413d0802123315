/*
 * Adds to CheckBoxItem a toggled state, a reset and a float value for items that can be adjusted.
 */
package reader.checkable;

public interface AdjustableCheckBoxItem extends CheckBoxItem {
    boolean isToggled();
    void reset();
    void setValue(float value);
}
