/*
 * When run, closes the controller's popup window after clearing the click filter for the anchor
 * view. Does nothing when no window exists.
 */
package app.novel.pay;

import app.reader.overlay.ClickFilter;

public class DialogDismissRunnable implements Runnable {
    public final PayPopupController controller;

    public DialogDismissRunnable(PayPopupController payPopupController) {
        controller = payPopupController;
    }

    @Override
    public void run() {
        if (controller.popupWindow != null) {
            ClickFilter.clear(controller.anchorView);
            controller.popupWindow.dismiss();
        }
    }
}
