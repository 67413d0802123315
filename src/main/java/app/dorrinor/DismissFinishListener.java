/*
 * Dismiss listener that ties the guide activity's lifetime to a dialog: once the dialog closes for
 * any reason, the activity is finished too.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissFinishListener implements DialogInterface.OnDismissListener {
    /**
     * NovelFloatGuide页面
     */
    public final NovelFloatGuideActivity activity;

    /**
     * Constructs a new instance.
     * 
     * @param activity 页面
     */
    public DismissFinishListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * 对话框关闭时监听
     * 
     * @param dialog 对话框
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
