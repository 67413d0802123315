/*
 * Handles the "no" answer of the add-to-shelf popup shown when leaving the reader. It asks the
 * activity to skip adding the book, then sends a novel_encode click statistic carrying the popup's
 * position id. The popup must be non-null, because its positionId is read after the skip.
 */
package app.novel.pirated;

import android.view.View;

import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class EncodeNoListener implements View.OnClickListener {

    public final NovelPiratedDialogActivity activity;
    public final ReadProgress popup;

    public EncodeNoListener(NovelPiratedDialogActivity act, ReadProgress popupInfo) {
        this.activity = act;
        this.popup = popupInfo;
    }

    public void onClick(View v) {
        NovelPiratedDialogActivity.onSkipAddToShelf(this.activity, this.popup);
        NovelStatUtils.sendGidCidStat1053("novel_encode", "click", "reader_close_popup", "addedtoshelf_no", null, popup.positionId, null);
    }
}
