/*
 * Runnable that dismisses the guide popup for the given activity and then clears the
 * FloatGuideManager singleton field.
 */
package app.dorrinor;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * 关闭浮层并清空引导管理器实例
 */
public class ResetShelfTask implements Runnable {
    /**
     * 当前页面
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 关闭浮层并清空引导管理器实例
     * 
     * @param manager 引导管理器
     * @param activity 当前页面
     */
    public ResetShelfTask(FloatGuideManager manager, NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FloatGuideManager.dismissPopup(this.activity);
        // The instance is set to null only after dismissPopup has returned.
        FloatGuideManager.instance = null;
    }
}
