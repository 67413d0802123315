/*
 * View click handler whose only effect is to finish the guide activity it was built with.
 */
package app.dorrinor;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class CloseViewListener implements View.OnClickListener {
    /**
     * 页面
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 关闭页面监听
     * 
     * @param activity 页面
     */
    public CloseViewListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
