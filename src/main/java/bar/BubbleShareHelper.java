/*
 * Chooses the day or night status-bar settings from the activity's current ui mode and applies
 * them to the window's system-ui flags and the inherited color field, then runs the inherited
 * refresh. The setters store the settings for the next refresh; when nightParams is unset, night
 * mode falls back to dayParams.
 */
package bar;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

import loader.ChapterLoader;
import share.ShareParamsBuilder;

/**
 * The status bar helper of the pages that draw under a transparent status bar. With day and
 * night settings given, each refresh applies the ones of the activity's current ui mode.
 */
public class BubbleShareHelper extends ChapterLoader {
    public ShareParamsBuilder.Params dayParams;
    public ShareParamsBuilder.Params nightParams;

    public BubbleShareHelper(Activity activity) {
        super(activity);
    }

    public void setDayParams(ShareParamsBuilder.Params params) {
        dayParams = params;
    }

    public void setNightParams(ShareParamsBuilder.Params params) {
        nightParams = params;
    }

    @Override
    public void refresh() {
        // Without an activity nothing is applied and the inherited refresh is skipped too.
        if (activity == null) {
            return;
        }
        boolean night = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        // For example, in night mode with nightParams null, dayParams is used; if that is also
        // null, no flags change but super.refresh still runs.
        ShareParamsBuilder.Params params = night && nightParams != null ? nightParams : dayParams;
        if (params != null && supported && activity.getWindow() != null) {
            color = params.backgroundColor;
            Window window = activity.getWindow();
            // These two flags let content draw under the status bar with stable insets; the
            // optional flags are ORed on top.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (params.lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (params.fullScreen) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (params.hideNavigation) {
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            // This replaces the whole flag set, so a flag set by an earlier refresh but absent
            // from these params is cleared.
            window.getDecorView().setSystemUiVisibility(flags);
        }
        super.refresh();
    }
}
