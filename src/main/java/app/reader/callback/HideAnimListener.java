/*
 * Animation listener that keeps the activity's floating view invisible. It hides the view when the
 * animation starts and again when it ends. At the end it also clears the view's animation, so the
 * finished animation is not kept on the view.
 */
package app.reader.callback;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class HideAnimListener implements Animation.AnimationListener {
    public final LiteReaderActivity activity;

    public HideAnimListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LiteReaderActivity.getFloatingView(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LiteReaderActivity.getFloatingView(activity).setVisibility(View.INVISIBLE);
        LiteReaderActivity.getFloatingView(activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
