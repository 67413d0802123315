/*
 * Keeps a comment dialog's word count current: after each edit it posts an update to the dialog's
 * edit field, and it ignores the two earlier callbacks.
 */
package danmu.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the dialog's word count after each edit, on the field's next frame.
 */
public class InputTextWatcher implements TextWatcher {
    public final CommentInputDialog dialog;

    public InputTextWatcher(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Posting runs the update only after the current edit has been applied; the text is copied
        // into a String because the Editable keeps changing.
        CommentInputDialog.getEditText(dialog).post(new UpdateCountRunnable(this, s.toString()));
    }
}
