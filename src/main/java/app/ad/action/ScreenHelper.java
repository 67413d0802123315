package app.ad.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen setup of the voice SDK's full-screen pages.
 */
public class ScreenHelper {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier gives 0 when the resource is absent, and the height is then 0 px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Draws the page under a transparent status bar; called before the content is set. */
    public static void setupScreen(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and bar backgrounds enabled, or the transparent
        // colour set below is not applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content is laid out under the status bar, whose height getStatusBarHeight gives.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
