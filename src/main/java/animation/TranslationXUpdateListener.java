/*
 * Applies each animated value as the X translation of the promotion and introduce layouts of a
 * mall video page.
 */
package animation;

import android.animation.ValueAnimator;

import com.meltara.speech.live.MallVideoView;

public class TranslationXUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MallVideoView page;

    public TranslationXUpdateListener(MallVideoView page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        // Both layouts get the same offset, so they slide horizontally together.
        page.promotionLayout.setTranslationX(value);//用Android属性动画实现属性变化
        page.introduceLayout.setTranslationX(value);//用Android属性动画实现属性变化
    }
}
