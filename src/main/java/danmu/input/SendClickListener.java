/*
 * Sends the trimmed edit text, with false as the second argument, only when the send view is
 * enabled, which refreshWordCount allows just for non-blank text, and a send listener is set.
 */
package danmu.input;

import android.view.View;

public class SendClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;

    public SendClickListener(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public void onClick(View view) {
        if (CommentInputDialog.getSendView(dialog).isEnabled() && CommentInputDialog.getSendListener(dialog) != null) {
            CommentInputDialog.getSendListener(dialog).onSend(CommentInputDialog.getEditText(dialog).getText().toString().trim(), false);
        }
    }
}
