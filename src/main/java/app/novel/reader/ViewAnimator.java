/*
 * Starts a stored Animation on a stored View under the instance lock. The constructor ignores its
 * arguments, so both fields start null and must be set before anything happens.
 */
package app.novel.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class ViewAnimator {
    public Animation animation;
    public View view;

    public synchronized void refresh() {
        startAnimation();
    }

    /**
     * After detach, start calls do nothing until a view is set again; the animation is kept.
     */
    public synchronized void detach() {
        this.view = null;
    }

    /**
     * Does nothing when either field is null or the animation has already started, so repeated
     * refresh calls never restart it.
     */
    public synchronized void startAnimation() {
        View view = this.view;
        if (view != null) {
            Animation animation = this.animation;
            if (animation != null) {
                if (animation.hasStarted()) {
                    return;
                }
                view.startAnimation(this.animation);
            }
        }
    }

    public ViewAnimator(Context context, ViewGroup group) {
    }
}
