/*
 * Coordinates the reader's float guide popup that asks whether to add the current book to the
 * shelf. sendFollowBroadcast announces the choice inside the app's own package, stores the book in
 * the background, records statistics and closes the guide. A lazily created singleton serves the
 * callbacks, and onGuideDismiss clears it so the next getInstance builds a fresh one.
 */
package app.dorrinor;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.ui2.NovelStatLogger;
import app.novel.catalog.NovelUtility;
import app.rewardvideo.NovelStatUtils;
import app.reader.overlay.NovelActTaskManager;
import app.reader2.AppHolder;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import novel.pay.NovelEventReporter;

public class FloatGuideManager
        implements NovelFloatGuideActivity.GuideCallback {

    /**
     * Set by getInstance and reset to null in onGuideDismiss.
     */
    public static FloatGuideManager instance;

    public static FloatGuideManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (FloatGuideManager.class) {
                if (instance == null) {
                    instance = new FloatGuideManager();
                }
            }
        }
        return instance;
    }

    /**
     * Finishes the reader page helper's activity, when there is one, without resetting the
     * singleton.
     */
    public static void dismissPopup(Activity activity) {
        AppHolder pageHlp = ReaderManager.getInstance(activity).pageHelper;
        if (pageHlp != null) {
            pageHlp.finishActivity();
        }
    }

    @Override
    public void onGuideShow(Activity activity) {

    }

    @Override
    public void onGuideHide(Activity activity) {

    }

    /**
     * Call once per guide decision; addedToShelf is the user's answer, and bookInfo may be null,
     * in which case only the broadcast, the statistic and the closing steps run.
     */
    public void sendFollowBroadcast(NovelFloatGuideActivity activity,
                                     boolean addedToShelf, ReadProgress bookInfo,
                                     boolean isFirstOpen) {
        Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        intent.putExtra("key_novel_info", bookInfo);
        intent.putExtra("key_novel_add_bookshelf", addedToShelf);
        intent.putExtra("key_novel_read", isFirstOpen);
        intent.putExtra("key_timestamp", System.currentTimeMillis());
        // setPackage limits delivery of the broadcast to receivers in this app.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        if (addedToShelf) {
            if (bookInfo != null) {
                long bookGid;
                // Type 4 books get gid -1; others parse positionId with parseLongOrDefault.
                if (bookInfo.type != 4) {
                    bookGid = NovelUtility.parseLongOrDefault(bookInfo.positionId);
                } else {
                    bookGid = -1L;
                }
                String taskName = "addNovel";
                byte taskPriority = 3;
                // Runs AddNovelTask as a named task with priority 3, so the storage work happens
                // off this call.
                NovelStatUtils.executeNamedTask(new AddNovelTask(this, bookInfo, bookGid), taskName, taskPriority);
            }

            if (bookInfo != null) {
                NovelStatLogger.logBookEvent("add_novel", "reader_popup", NovelEventReporter.getFrom(), bookInfo.positionId);
                // The toast task is posted 200 ms later and is not tied to the activity finished
                // below.
                NovelStatUtils.postDelayedOrNow(new ShelfToastTask(this, bookInfo), 200L);
            }
        } else {
            // Declining a type 4 book deletes its catalog file, keyed by positionId.
            if (bookInfo != null && bookInfo.type == 4) {
                NovelUtility.deleteCatalogFile(String.valueOf(bookInfo.positionId));
            }
        }

        String clickValue;
        if (addedToShelf) {
            clickValue = "confirm";
        } else {
            clickValue = "cancel";
        }

        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_popup", clickValue, null);
        // Finishing comes before the task reset and the delayed shelf reset, which runs 100 ms
        // later.
        activity.finish();
        NovelActTaskManager.reset();
        NovelStatUtils.postDelayedOrNow(new ResetShelfTask(this, activity), 100L);
    }

    @Override
    public void onGuideDismiss(Activity activity) {
        AppHolder pageHelper = ReaderManager.getInstance(activity).pageHelper;
        if (pageHelper != null) {
            pageHelper.finishActivity();
        }
        instance = null;
    }
}
