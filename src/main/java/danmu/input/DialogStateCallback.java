/*
 * Callback handed to the view effect manager in onViewCreated.
 */
package danmu.input;

public class DialogStateCallback {
    public DialogStateCallback(CommentInputDialog commentInputDialog) {
    }
}
