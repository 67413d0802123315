/*
 * Runs the second half of a card flip. When the first half ends, it hides the front view and
 * rotates the other view in from -90 to 0 degrees. When that rotation ends, FlipBackListener takes
 * over.
 */
package animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.meltara.speech.voicereadsdk.ui.widget.Rotate3DView;

public class FlipAnimationListener implements Animation.AnimationListener {

    public final Rotate3DView rotateView;

    public final View hiddenView;

    public final View flippedView;

    public FlipAnimationListener(Rotate3DView rotateView, View hiddenView, View flippedView) {
        this.rotateView = rotateView;
        this.hiddenView = hiddenView;
        this.flippedView = flippedView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //动画结束的时候隐藏正面，显示背面
        hiddenView.setVisibility(View.INVISIBLE);
        // The pivot comes from the measured size, so an unmeasured view (size 0) would rotate
        // about its top-left corner.
        float centerX = flippedView.getMeasuredWidth() / 2.0f;
        float centerY = flippedView.getMeasuredHeight() / 2.0f;
        // With reverse false the camera depth goes from 1.0 down to 0 as the view turns face-on.
        Animation flipIn = new Rotate3DAnimation(rotateView.getContext(), -90.0f, 0.0f, centerX, centerY, 1.0f, false);
        flipIn.setDuration(600L);
        // Fill-after keeps the view at 0 degrees once the 600 ms rotation finishes.
        flipIn.setFillAfter(true);
        flipIn.setInterpolator(new DecelerateInterpolator());
        flipIn.setAnimationListener(new FlipBackListener(rotateView, flippedView));
        flippedView.startAnimation(flipIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
