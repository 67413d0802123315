/*
 * Holds a text snapshot from InputTextWatcher and, when run, refreshes the dialog's word count and
 * send state from it.
 */
package danmu.input;

public class UpdateCountRunnable implements Runnable {
    public final InputTextWatcher watcher;
    public final CharSequence text;

    public UpdateCountRunnable(InputTextWatcher inputTextWatcher, CharSequence charSequence) {
        this.watcher = inputTextWatcher;
        this.text = charSequence;
    }

    @Override
    public void run() {
        CommentInputDialog.updateWordCount(watcher.dialog, text);
    }
}
