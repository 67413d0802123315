/*
 * Applies each animated value as an equal X and Y scale to the third introduce layout of a mall
 * video page.
 */
package animation;

import android.animation.ValueAnimator;

import com.meltara.speech.live.MallVideoView;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MallVideoView page;

    public ScaleUpdateListener(MallVideoView page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();//用Android属性动画实现属性变化
        // Setting both axes to one value keeps the aspect ratio while scaling about the layout's
        // pivot.
        page.introduce3Layout.setScaleX(scale);
        page.introduce3Layout.setScaleY(scale);
    }
}
