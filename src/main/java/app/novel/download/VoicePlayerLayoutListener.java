/*
 * Runs once after a global layout. It unregisters itself, then sets backLayout's top margin to the
 * status bar height, or to zero when isStatusBarLight is true.
 */
package app.novel.download;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import novel.util.DensityUtils;

/**
 * 布局完成后按状态栏高度设置顶部控件的上边距。
 */
public class VoicePlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NovelVoicePlayerActivity activity;

    public VoicePlayerLayoutListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops the layout pass caused by setLayoutParams from calling
        // it again.
        activity.backLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.backLayout.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        layoutParams.topMargin = activity.isStatusBarLight ? 0 : statusBarHeight;
        activity.backLayout.setLayoutParams(layoutParams);
    }
}
