package stat;

import android.app.Activity;

import app.novel.ui2.NovelStatLogger;

/**
 * Records that a page was shown, with the kind of page.
 */
public final class ActivityStatHelper {
    private ActivityStatHelper() {
    }

    public static void report(Activity activity, int pageType) {
        // The page is named by its activity's simple class name, so renaming the class changes
        // what is logged.
        NovelStatLogger.logEvent("show", activity.getClass().getSimpleName(), String.valueOf(pageType));
    }
}
