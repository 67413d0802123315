/*
 * Dialog button handler for accepting to add the book to the shelf when leaving the reader. It
 * asks the activity to add it, then sends a novel_hijack "addedtoshelf_yes" click statistic with
 * the popup's position id. The dialog and which arguments are not read, and the popup must be
 * non-null.
 */
package app.novel.pirated;

import android.content.DialogInterface;

import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class ShelfYesListener implements DialogInterface.OnClickListener {

    public final NovelPiratedDialogActivity activity;
    public final ReadProgress popup;

    public ShelfYesListener(NovelPiratedDialogActivity act, ReadProgress popInfo) {
        this.activity = act;
        this.popup = popInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        NovelPiratedDialogActivity.onAddToShelf(this.activity, this.popup);
        NovelStatUtils.sendGidCidStat1053("novel_hijack", "click", "reader_close_popup", "addedtoshelf_yes", null, this.popup.positionId, null);
    }
}
