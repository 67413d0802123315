/*
 * Finishes the float guide activity whenever the dialog it is attached to is dismissed, so closing
 * the dialog by any route also closes the activity.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissFinishListener2
        implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;

    public DismissFinishListener2(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
