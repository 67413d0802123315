/*
 * Dismiss listener that finishes the guide activity whenever its dialog is dismissed, whatever
 * caused the dismissal.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class DismissExitListener implements DialogInterface.OnDismissListener {
    /**
     * 页面上下文
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 对话框关闭退出监听
     * 
     * @param activity 页面上下文
     */
    public DismissExitListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
