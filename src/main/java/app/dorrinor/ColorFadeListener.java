/*
 * Animation update listener that fades the background of the window's first content child from
 * transparent toward a themed color as the animator advances.
 */
package app.dorrinor;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

public class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 上下文
     */
    public final NovelFloatGuideActivity activity;
    /**
     * 颜色渐变估值器
     */
    public final ArgbEvaluator evaluator;

    /**
     * 颜色渐变时监听事件
     * 
     * @param activity 上下文
     * @param evaluator 颜色渐变估值器
     */
    public ColorFadeListener(NovelFloatGuideActivity activity, ArgbEvaluator evaluator) {
        this.activity = activity;
        this.evaluator = evaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        View decorView = this.activity.getWindow().getDecorView();
        // The color is applied only when the decor view is a ViewGroup with at least one child;
        // otherwise that frame is skipped.
        if ((decorView instanceof ViewGroup)) {
            ViewGroup group = (ViewGroup) decorView;
            if (group.getChildCount() > 0) {
                // A fraction of 0 gives color 0, which is fully transparent, and 1 gives the
                // themed color; at 0.5 ArgbEvaluator puts each ARGB channel halfway between the
                // two.
                group.getChildAt(0).setBackgroundColor(
                        (Integer) this.evaluator.evaluate(animator.getAnimatedFraction(), 0,
                                NovelUtil.getThemeColor(R.color.novel_color_a5000000)));
            }
        }
    }
}
