/*
 * Reveals the root layout that onViewCreated may have hidden, 280 ms after onResume; if DanmuState
 * marks input as disabled, it also turns off the edit text and the emotion button.
 */
package danmu.input;

import android.view.View;

import danmu.DanmuState;

public class ShowPanelRunnable implements Runnable {
    public final CommentInputDialog dialog;

    public ShowPanelRunnable(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public void run() {
        CommentInputDialog.getRootLayout(dialog).setVisibility(View.VISIBLE);
        if (DanmuState.inputDisabled) {
            CommentInputDialog.setInputEnabled(dialog, false);
        }
    }
}
