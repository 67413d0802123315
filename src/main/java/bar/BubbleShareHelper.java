package bar;

import android.app.Activity;

import loader.ChapterLoader;

/**
 * The status bar helper of the pages that draw under a transparent status bar.
 */
public class BubbleShareHelper extends ChapterLoader {
    public BubbleShareHelper(Activity activity) {
        super(activity);
    }
}
