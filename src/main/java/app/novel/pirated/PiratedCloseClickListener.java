/*
 * Click handler that confirms adding the given book to the shelf through the dialog activity. It
 * then reports a click statistic keyed by the book's positionId.
 */
package app.novel.pirated;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;

public class PiratedCloseClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;
    public final ReadProgress book;

    public PiratedCloseClickListener(NovelPiratedDialogActivity activity, ReadProgress book) {
        this.activity = activity;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        NovelPiratedDialogActivity.onAddToShelfConfirmed(activity, book);
        // The statistic is sent after the add call and always uses the novel_encode source,
        // whatever the book's hijack state.
        NovelStatUtils.sendGidCidStat1053("novel_encode", "click", "reader_close_popup", "addedtoshelf_yes", null, book.positionId, null);
    }
}
