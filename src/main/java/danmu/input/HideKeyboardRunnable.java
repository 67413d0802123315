/*
 * Hides the soft keyboard from the dialog edit text's window. onDismiss posts it with a 400 ms
 * delay, and it does nothing when the edit text is absent.
 */
package danmu.input;

import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable implements Runnable {
    public final CommentInputDialog dialog;

    public HideKeyboardRunnable(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public void run() {
        if (CommentInputDialog.getEditText(dialog) != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) CommentInputDialog.getEditText(dialog).getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(CommentInputDialog.getEditText(dialog).getWindowToken(), 0);
        }
    }
}
