/*
 * Dialog button handler that finishes the guide activity for any button index, without dismissing
 * the dialog itself.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;

    public FinishClickListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
