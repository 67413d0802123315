/*
 * Starts reading in the pirated-site dialog activity when its button is tapped, then reports a
 * "goread" click statistic labelled with the activity's report info, or with an empty label when
 * there is none.
 */
package app.novel.pirated;

import android.view.View;

import app.config4.ClickThrottle;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

public class ReadClickListener implements View.OnClickListener {

    public final NovelPiratedDialogActivity activity;

    public ReadClickListener(NovelPiratedDialogActivity act) {
        this.activity = act;
    }

    public void onClick(View v) {
        this.activity.startReading();
        ClickThrottle.reportPopupStat("click", "goread", 3, NovelPiratedDialogActivity.getReportInfo(activity) == null ? "" : NovelPiratedDialogActivity.getReportInfo(activity).label);
    }
}
