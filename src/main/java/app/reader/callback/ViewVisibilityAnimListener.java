/*
 * Animation listener that shows the activity's floating view as the animation starts and clears
 * the animation once it ends, leaving the view visible. It is the reverse of HideAnimListener,
 * which keeps the view invisible.
 */
package app.reader.callback;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ViewVisibilityAnimListener implements Animation.AnimationListener {
    public final LiteReaderActivity activity;

    public ViewVisibilityAnimListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LiteReaderActivity.getFloatingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LiteReaderActivity.getFloatingView(activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
