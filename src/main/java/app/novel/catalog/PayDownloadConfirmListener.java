/*
 * Click listener for the download-all confirmation. It sets static flags and clears cached pay
 * data, then submits the activity's download values to the task executor with key_download_all
 * set. Finally it logs the click, marks the book as not recommended and closes the activity.
 */
package app.novel.catalog;

import android.view.View;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import app.novel.ui2.NovelStatLogger;

import app.reader.download.TaskExecutor;

import app.reader.overlay.ReaderPvStats;

import app.shelf.menu.FennoVexManager;

public class PayDownloadConfirmListener implements View.OnClickListener {
    public final PayDownloadCoreStoryActivity activity;

    public PayDownloadConfirmListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayDownloadCoreStoryActivity.downloadAllConfirmed = true;
        DataServiceCallbackImpl.pendingPayInfo = null;
        DataServiceCallbackImpl.mCachedData.clear();
        ReaderPvStats.getInstance().resetMap();
        DataServiceCallbackImpl.downloadAllStarted = true;

        // The flag is put before submit so the submitted values carry it. The gid read below comes
        // from the same values.
        PayDownloadCoreStoryActivity.getDownloadValues(activity).put("key_download_all", Boolean.TRUE);
        TaskExecutor.getInstance(activity).submit(PayDownloadCoreStoryActivity.getDownloadValues(activity));

        Long idValue = PayDownloadCoreStoryActivity.getDownloadValues(activity).getAsLong("gid");

        // The source is reader once the reader has started, and detail otherwise.
        String fromName = NovelCoreReaderManagerCallbackImpl.sReaderStarted ? "reader" : "detail";

        NovelStatLogger.logClick(fromName, "confirm_button");
        FennoVexManager.getInstance().setRecommended(idValue, false);

        activity.finish();
    }
}
