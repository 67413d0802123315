/*
 * Dispatches a reader top-icon action by its type: 3 and 4 open comments, 5 runs the member reward
 * action, and 6 runs the reward action with the stored key.
 */
package app.novel.ui2;

import android.content.Context;

import app.novel.reader.MenuItemAction;
import app.novel.shelf3.ReaderCommentMenu;
import app.reading.progress.ReadProgress;

public class ShelfMenuHandler {

    public final ReaderCommentMenu helper;

    public final String key;

    public ShelfMenuHandler(ReaderCommentMenu helper, String key) {
        this.helper = helper;
        this.key = key;
    }

    public void handleTopIconAction(MenuItemAction action, Context context, ReadProgress progress) {
        // A null action, context or progress does nothing, and so does any other type.
        if (action == null || context == null || progress == null) {
            return;
        }
        int monk = action.type;
        if (monk == 3 || monk == 4) {
            ReaderCommentMenu.dispatchComment(helper, action, context, progress);
        } else if (monk == 5) {
            helper.performRewardAction("memberReaderTopIcon");
        } else if (monk == 6) {
            ReaderCommentMenu.dispatchRewardAction(helper, key);
        }
    }
}
