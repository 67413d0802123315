/*
 * Closes the float guide when its close button is tapped, then reports a close click event for the
 * one-day adopted popup.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.config4.ClickThrottle;

public class CloseGuideClickListener
        implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public CloseGuideClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        ClickThrottle.reportNovelEvent("835", "click", "1days_adopted_popup", "close");
    }
}
