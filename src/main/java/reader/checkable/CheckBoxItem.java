/*
 * Contract for an item whose checked state can be read and set.
 */
package reader.checkable;

public interface CheckBoxItem {
    boolean isChecked();
    void setCheckBoxSelected(boolean checked);
}
