/*
 * Click handler for the dialog's detail action. It hides the dialog's shelf book, and if that
 * succeeds and the shelf flag is "1", submits any pending follow request and shows the
 * add-to-shelf result prompt. Each return path closes the dialog.
 */
package app.novel.pirated;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.shelf3.BookShelfManager;
import app.novel.ui2.FollowRequest;
import app.novel.ui2.NovelJsBridge2;
import app.rewardvideo.BookShelfAddedPrompt;

public class PiratedDetailClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;

    public PiratedDetailClickListener(NovelPiratedDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no shelf book there is nothing to hide, so the dialog just closes.
        if (NovelPiratedDialogActivity.getShelfBook(activity) == null) {
            activity.finishDialog();
            return;
        }
        if (BookShelfManager.getInstance(activity).hideBook(NovelPiratedDialogActivity.getShelfBook(activity))) {
            // equals is called on the flag, so getShelfFlag must not return null here.
            if (NovelPiratedDialogActivity.getShelfFlag(activity).equals("1")) {
                FollowRequest followRequest = NovelJsBridge2.dialogCallback;
                if (followRequest != null) {
                    followRequest.submitFollow();
                }
                activity.finishDialog();
                // Passes false first and picks novel_hijack or novel_encode from the activity's
                // hijack state; the gid becomes a string by concatenation.
                BookShelfAddedPrompt.showAddToShelfResult(false, NovelPiratedDialogActivity.isHijack(activity) ? "novel_hijack" : "novel_encode", "detail", null, NovelPiratedDialogActivity.getGid(activity) + "", null);
                return;
            }
        }
        // Reached when hiding fails or the flag is not "1"; the dialog closes with no follow or
        // prompt.
        activity.finishDialog();
    }
}
