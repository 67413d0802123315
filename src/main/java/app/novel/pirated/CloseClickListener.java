/*
 * Closes the pirated-site dialog activity with no transition animation and clears its shared
 * showing flag. For action 0 it also schedules the helper's exit with the activity's source URL.
 * When the popup came from the shelf, it reopens that page in the browser, and it reports a close
 * statistic. Any other action value only closes.
 */
package app.novel.pirated;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.config4.ClickThrottle;

import novel.util.NovelUtil;

import text.StringUtils;

public class CloseClickListener implements View.OnClickListener {

    public final int action;
    public final NovelPiratedDialogActivity activity;

    public CloseClickListener(NovelPiratedDialogActivity act, int action) {
        this.activity = act;
        this.action = action;
    }

    public void onClick(View src) {
        activity.finish();
        // Records the close time in the shelf tab's static field.
        NovelBookShelfTab.lastResumeTime = System.currentTimeMillis();
        // Zero for both the enter and exit animation turns the transition off.
        this.activity.overridePendingTransition(0, 0);
        NovelPiratedDialogActivity.isShowing = false;
        if (action == 0) {
            PiratedHelper.getInstance().scheduleExit(true, NovelPiratedDialogActivity.getSourceUrl(activity));
            // Only the exact "&source=shelf" parameter together with a non-empty source URL
            // reopens the page. The suffix "#no_fake_content" is appended before the whole URL is
            // encoded into the scheme's url query.
            if (TextUtils.equals("&source=shelf", PiratedUtility.sourceParam) && ! TextUtils.isEmpty(NovelPiratedDialogActivity.getSourceUrl(activity))) {
                StringBuilder url = StringUtils.newBuilder("baiduboxapp://v1/browser/open?url=");
                url.append(Uri.encode(NovelPiratedDialogActivity.getSourceUrl(activity) + "#no_fake_content"));
                NovelUtil.openInDefaultBrowser(url.toString());
            }
            ClickThrottle.reportPopupStat("click", "closechangdu", 3, NovelPiratedDialogActivity.getReportInfo(activity) == null ? "" : NovelPiratedDialogActivity.getReportInfo(activity).label);
            return;
        }
    }
}
