/*
 * Applies each animated value as the Y translation of the promotion and introduce layouts of a
 * mall video page.
 */
package animation;

import android.animation.ValueAnimator;

import com.meltara.speech.live.MallVideoView;

public class TranslationYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MallVideoView page;

    public TranslationYUpdateListener(MallVideoView page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float translationY = (Float) animation.getAnimatedValue();
        // The same offset goes to both layouts, so they move vertically as one.
        page.promotionLayout.setTranslationY(translationY);
        page.introduceLayout.setTranslationY(translationY);
    }
}
