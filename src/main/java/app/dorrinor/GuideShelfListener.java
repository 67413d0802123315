/*
 * Click handler that sends the user to the bookshelf. It schedules the home activity launch on the
 * bookshelf tab, resets the reader manager and finishes the guide activity.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.reading.progress.ReaderManager;
import app.rewardvideo.NovelStatUtils;

public class GuideShelfListener implements View.OnClickListener {

    /**
     * NovelFloatGuide页面
     */
    public final NovelFloatGuideActivity activity;

    public GuideShelfListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The launch goes through postDelayedOrNow with 100 ms; when it is delayed, the reset and
        // finish below run before it.
        NovelStatUtils.postDelayedOrNow(new Runnable() {
            @Override
            public void run() {
                // Uses the application context rather than the activity, which is finished right
                // after.
                NovelHomeActivity.launch(app.runtime2.AppRuntime.getAppContext(), "reader",
                        NovelHomeActivity.Tab.BOOKSHELF);
            }
        }, 100L);
        ReaderManager.getInstance(app.runtime2.AppRuntime.getAppContext()).reset();
        this.activity.finish();
    }
}
