package app.novel.reader;

import android.view.View;

/**
 * Listener for the reader close button.
 * Hides the controller's helper and closes the controller.
 */
public class ReaderCloseClickListener implements View.OnClickListener {

    public final MenuController controller;

    public ReaderCloseClickListener(MenuController controller) {
        this.controller = controller;
    }

    /**
     * - Hide the helper
     * - Close the controller
     */
    @Override
    public void onClick(View view) {
        // The helper is hidden before the controller closes.
        controller.helper.hide();
        controller.close();
    }
}
