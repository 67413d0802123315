/*
 * Fades in the dialog's dim backdrop while a ValueAnimator runs. Each frame blends from fully
 * transparent 0 toward the themed translucent black by the animated fraction, then paints the
 * result on the first child of the window's decor view. A frame is skipped when the decor view is
 * not a ViewGroup or has no children.
 */
package app.novel.pirated;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

public class ColorAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final NovelPiratedDialogActivity activity;
    public final ArgbEvaluator evaluator;

    public ColorAnimListener(NovelPiratedDialogActivity act, ArgbEvaluator eval) {
        this.activity = act;
        this.evaluator = eval;
    }

    public void onAnimationUpdate(ValueAnimator value) {
        View decor = this.activity.getWindow().getDecorView();
        if (decor instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) decor;
            if (vg.getChildCount() > 0) {
                // Example: at fraction 0.5, ArgbEvaluator puts each ARGB channel halfway between 0
                // and the theme color's channel.
                int b_color = ((Integer) this.evaluator.evaluate(value.getAnimatedFraction(), Integer.valueOf(0), Integer.valueOf(NovelUtil.getThemeColor(R.color.novel_color_a5000000)))).intValue();
                vg.getChildAt(0).setBackgroundColor(b_color);
            }
        }
    }
}
