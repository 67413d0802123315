package app.novel.reader;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

/**
 * Listener for the background color fade animation of the BMenuView.
 * This listener interpolates the background color as the animation progresses.
 */
public class BMenuFadeListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Reference to the BMenuView that will be animated.
     */
    public final BMenuView menuView;

    /**
     * Constructor for BMenuFadeListener.
     * @param menuView The BMenuView that will be animated.
     */
    public BMenuFadeListener(BMenuView menuView) {
        // The overlay color is read again on every frame. A fraction of 0 gives transparent, 1 the
        // full overlay color, and 0.5 a blend halfway in each ARGB channel.
        this.menuView = menuView;
    }

    /**
     * Called when the animation value changes.
     * Interpolates the background color from transparent to the overlay color based on animation progress.
     * @param animation The ValueAnimator animation instance.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // -> get the overlay color from resources
        int color = menuView.getResources().getColor(R.color.a6000000);

        //-> create a color evaluator to interpolate between colors
        int evaluateColior = (int) new ArgbEvaluator().evaluate(
                animation.getAnimatedFraction(),
                Color.TRANSPARENT,
                color
        );

        //-> set background color
        menuView.setBackgroundColor(evaluateColior);
    }
}
