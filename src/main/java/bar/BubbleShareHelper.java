package bar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import app.runtime.NightModeHelper;
import loader.ChapterLoader;
import share.ShareParamsBuilder;

/**
 * The status bar helper of the pages that draw under a transparent status bar. With day and
 * night settings given, each refresh applies the ones of the current mode.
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
        ShareParamsBuilder.Params params = NightModeHelper.isNightMode() && nightParams != null ? nightParams : dayParams;
        if (params != null && supported && activity != null && activity.getWindow() != null) {
            color = params.backgroundColor;
            Window window = activity.getWindow();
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
            window.getDecorView().setSystemUiVisibility(flags);
        }
        super.refresh();
    }
}
