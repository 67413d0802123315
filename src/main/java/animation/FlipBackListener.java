/*
 * Listens to a flip animation and, when it ends, raises the turned-in view above its sibling in
 * the rotate view; start and repeat do nothing.
 */
package animation;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.ui.widget.Rotate3DView;

/**
 * Ends a flip: the face that turned in becomes the front face of the card.
 */
public class FlipBackListener implements Animation.AnimationListener {
    public final Rotate3DView rotateView;
    public final View flippedView;

    public FlipBackListener(Rotate3DView rotateView, View flippedView) {
        this.rotateView = rotateView;
        this.flippedView = flippedView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the view has by then been removed or moved to another parent, the card is left as it
        // is.
        if (flippedView.getParent() == rotateView) {
            rotateView.bringChildToFront(flippedView);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
