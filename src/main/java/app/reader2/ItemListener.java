/*
 * Callback notified by index when an item changes or is selected.
 */
package app.reader2;

public interface ItemListener {

    void onItemChanged(int index);

    void onItemSelected(int index);
}
