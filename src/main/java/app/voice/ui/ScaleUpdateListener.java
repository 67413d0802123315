/*
 * Copies each animated value to both scale axes of one view, so a child grows and shrinks evenly
 * while its pulse runs, e.g. 1.2 at the peak.
 */
package app.voice.ui;

import android.animation.ValueAnimator;
import android.view.View;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public ScaleUpdateListener(AudioPlayPresenter presenter, View itemView) {
        view = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float scale = (Float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
