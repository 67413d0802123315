/*
 * Callback that receives the menu item a user picked in the shelf edit popup.
 */
package app.shelf.menu;

public interface ShelfMenuActionListener {
    void onItemSelected(ShelfMenuItem item);
}
