/*
 * Click handler for the dialog's read action. For a positive gid it updates that book in
 * BookDatabase with the flags true and false, submits any pending follow request and closes the
 * dialog.
 */
package app.novel.pirated;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.ui2.FollowRequest;
import app.novel.ui2.NovelJsBridge2;
import app.fennovex.BookDatabase;

public class PiratedReadClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;

    public PiratedReadClickListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // A gid of zero or less skips the database and follow steps and only closes the
            // dialog.
            if (NovelPiratedDialogActivity.getGid(activity) > 0) {
                BookDatabase.getInstance().updateBook(NovelPiratedDialogActivity.getGid(activity), true, false);
                FollowRequest followRequest = NovelJsBridge2.dialogCallback;
                if (followRequest != null) {
                    followRequest.submitFollow();
                }
                activity.finishDialog();
            } else {
                activity.finishDialog();
            }
        } catch (Exception e) {
            // An exception from the update or the follow request still closes the dialog instead
            // of leaving it open.
            activity.finishDialog();
        }
    }
}
