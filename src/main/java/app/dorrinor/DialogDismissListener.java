/*
 * Dialog button handler that dismisses the dialog and then finishes the guide activity, ignoring
 * which button was pressed.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * NovelFloatGuide页面
     */
    public final NovelFloatGuideActivity activity;

    public DialogDismissListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
