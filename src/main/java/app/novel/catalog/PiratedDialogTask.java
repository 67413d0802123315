/*
 * Decides whether to show the pirated-site dialog for a book, and which kind. Missing book info, a
 * gid of zero or less, or gid 12345 ends in PiratedHelper.scheduleExit. Otherwise it posts a
 * TabSyncEvent and takes one of three paths. With isNightDialog it starts
 * NovelPiratedDialogActivity as type 0; for a book not on the shelf it starts it as type 1 with
 * the book info. For a shelved book it refreshes the banner ad config and schedules the exit.
 */
package app.novel.catalog;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import ad.model.OnlineBookInfo;
import app.book.BaseBookInfo;
import app.config4.ClickThrottle;
import app.novel.pirated.PiratedHelper;
import app.fennovex.BookDatabase;
import app.reading.progress.ReadProgress;
import app.rewardvideo.NovelStatUtils;
import bookshelf.handlers.TabSyncEvent;
import reader.ReaderCacheManager;

public class PiratedDialogTask implements Runnable {

    /**
     * When true, the type 0 dialog is chosen whatever the shelf status.
     */
    public final boolean isNightDialog;
    public final boolean isNightMode;
    public final ReadProgress bookInfo;
    public final String currentUrl;

    public final NovelCoreReaderManagerCallbackImpl impl;


    public PiratedDialogTask(NovelCoreReaderManagerCallbackImpl impl, ReadProgress readProgress, String currentUrl, boolean booleanValue, boolean isNightMode) {
        this.isNightDialog = booleanValue;
        this.isNightMode = isNightMode;
        this.currentUrl = currentUrl;
        this.bookInfo = readProgress;
        this.impl = impl;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.bookInfo == null) {
            PiratedHelper.getInstance().scheduleExit(false, this.currentUrl);
            return;
        }

        long bookGid = NovelUtility.parseLongOrDefault(bookInfo.positionId);
        // Invalid gids and the gid 12345 do not get the pirated dialog
        if (bookGid <= 0 || bookGid == 12345L) {
            PiratedHelper.getInstance().scheduleExit(false, this.currentUrl);
            return;
        }


        OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
        onlineBookInfo.gId = bookGid;
        // The book counts as shelved only when the database returns it with type 1; a missing
        // record or any other type counts as not shelved.
        BaseBookInfo shelfBook = BookDatabase.getInstance().queryBook(bookGid);
        int isInShelf2 = 0;
        if(shelfBook != null && shelfBook.type == 1){
            isInShelf2 = 1;
        }

        // Posted before the branch, so it fires on all three paths.
        NovelStatUtils.postEvent(new TabSyncEvent(1));
        if (this.isNightDialog) {
            // The type 0 dialog carries night mode and the URL but no book info.
            Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.getContext(this.impl), NovelPiratedDialogActivity.class);
            intent.putExtra("is_night_mode", this.isNightMode);
            intent.putExtra("current_url", this.currentUrl);
            intent.putExtra("dialog_type", 0);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelCoreReaderManagerCallbackImpl.getContext(this.impl).startActivity(intent);
            // For pirateReadExp books, hijackSlog is cleared after the activity starts; both paths
            // return here.
            if (this.bookInfo != null && this.bookInfo.pirateReadExp) {
                ReaderCacheManager.getInstance().hijackSlog = "";
                return;
            }
            return;
        } else if (isInShelf2 == 0) {
            Intent intent2 = new Intent(NovelCoreReaderManagerCallbackImpl.getContext(this.impl), NovelPiratedDialogActivity.class);
            intent2.putExtra("current_url", this.currentUrl);
            intent2.putExtra("dialog_type", 1);
            Bundle bundle = new Bundle();
            // pirateReadExp books ask the dialog to show no background.
            if (this.bookInfo != null && this.bookInfo.pirateReadExp) {
                 intent2.putExtra("is_need_background",false);
            }
            // The book info travels inside a Bundle as a Serializable ReadProgress.
            bundle.putSerializable("book_info", this.bookInfo);
            intent2.putExtra("book_info_bundle", bundle);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelCoreReaderManagerCallbackImpl.getContext(this.impl).startActivity(intent2);
            return;
        } else {
            // Shelved books get no dialog.
            ClickThrottle.getBannerAdConfig(false);
            PiratedHelper.getInstance().scheduleExit(false, this.currentUrl);
        }
    }
}
