/*
 * Click handler for accepting the add-to-shelf offer. When no TTS flow is active it opens the
 * bookshelf tab and records a click statistic; while TTS is active it instead opens a full-screen
 * float guide asking to stop TTS before going to the shelf. The current guide finishes in both
 * cases.
 */
package app.dorrinor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.config4.ClickThrottle;
import app.novel.catalog.TtsUbcTracker;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;
import app.runtime2.AppRuntime;

public class ShelfYesClickListener
        implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean fromReader;
    public final boolean isAdded;
    public final String bookId;
    public final String fromPage;
    public final String extraA;
    public final String extraB;
    public final String extraC;

    public ShelfYesClickListener(NovelFloatGuideActivity activity, boolean fromReader, boolean isAdded, String bookId, String fromPage, String value, String cId, String gId) {
        this.activity = activity;
        this.fromReader = fromReader;
        this.isAdded = isAdded;
        this.bookId = bookId;
        this.fromPage = fromPage;
        extraA = value;
        extraB = cId;
        extraC = gId;
    }

    @Override
    public void onClick(View v) {
        // The flag is read once per click, so the branch depends on the TTS state at tap time.
        boolean isEnabled = TtsUbcTracker.ttsFlowActive;
        if (!isEnabled) {
            // The bookshelf opens about 100 ms later through the app context, after this activity
            // has been told to finish.
            NovelStatUtils.postDelayedOrNow(new Runnable() {
                @Override
                public void run() {
                    NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                }
            }, 100L);


            // An added book reports the 753 addedtoshelf/yes event; otherwise the 1053 event
            // carries the book id and the three extra values.
            if (isAdded) {
                NovelStatUtils.sendGidCidStat753("novel", "click", "addedtoshelf", "yes", null);
            } else {
                // A null or empty bookId falls back to getEncodeMode, called with false in this
                // branch.
                String id = (!TextUtils.isEmpty(bookId)) ? bookId : ClickThrottle.getEncodeMode(isAdded);
                NovelStatUtils.sendGidCidStat1053(id, "click", fromPage, "addedtoshelf_yes", extraA, extraB, extraC);
            }

        } else {
            // The new guide is created from the application context, not from the current
            // activity.
            Intent i = new Intent(AppRuntime.getAppContext(), NovelFloatGuideActivity.class);
            i.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            //app context含有闪退的可能，因此需要添加FLAG_ACTIVITY_NEW_TASK标记。
            i.putExtra("is_fullscreen", true);
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppRuntime.getAppContext().startActivity(i);
        }
        activity.finish();
    }
}
