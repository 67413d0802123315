/*
 * When its animator ends, passes the view and the visibility flag to the live page's slide-out
 * scheduling.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.live.LiveVideoView;

public class ViewVisibilityListener extends AnimatorListenerAdapter {

    public final LiveVideoView page;
    public final View view;

    /**
     * Forwarded unchanged; this listener does not act on it.
     */
    public final boolean visibility;

    public ViewVisibilityListener(LiveVideoView page, View view, boolean visibility) {
        this.page = page;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs only after the current animation has finished, so the next step never overlaps it.
        page.scheduleSlideOut(view, visibility);
    }
}
