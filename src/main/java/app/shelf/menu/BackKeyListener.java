/*
 * Closes the owning shelf edit popup when Back or Menu is released and consumes that key; key-down
 * events and every other key are returned unhandled.
 */
package app.shelf.menu;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final ShelfEditPopup owner;

    public BackKeyListener(ShelfEditPopup shelfEditPopup) {
        this.owner = shelfEditPopup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        owner.popupWindow.dismiss();
        return true;
    }
}
