/*
 * Dialog click handler whose only effect is to finish the guide activity; the dialog and the
 * button index are not used.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    /**
     * NovelFloatGuide
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 对话框点击处理
     * 
     * @param activity NovelFloatGuide
     */
    public FinishDialogListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
