/*
 * Dialog button handler for declining to add the book to the shelf when leaving the reader. It
 * asks the activity to skip the add, then sends a novel_hijack "addedtoshelf_no" click statistic
 * with the popup's position id. The dialog and which arguments are not read, and the popup must be
 * non-null.
 */
package app.novel.pirated;

import android.content.DialogInterface;

import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class ShelfNoListener implements DialogInterface.OnClickListener {

    public final NovelPiratedDialogActivity activity;
    public final ReadProgress popup;

    public ShelfNoListener(NovelPiratedDialogActivity act, ReadProgress popupInfo) {
        this.activity = act;
        this.popup = popupInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        NovelPiratedDialogActivity.onSkipAddToShelf(this.activity, this.popup);
        NovelStatUtils.sendGidCidStat1053("novel_hijack", "click", "reader_close_popup", "addedtoshelf_no", null, popup.positionId, null);
    }
}
