/*
 * Drives a view's ViewPropertyAnimator through a weak reference, so this wrapper does not keep the
 * view alive. Every call fetches the view anew and does nothing once it has been collected; the
 * setters return this for chaining.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Drives a view's ViewPropertyAnimator, holding the view weakly.
 */
public class PropertyAnimation {
    public final WeakReference<View> viewRef;

    public PropertyAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public PropertyAnimation setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    /** A null listener detaches the current one. */
    public PropertyAnimation setListener(final PropertyAnimationListener listener) {
        final View view = viewRef.get();
        if (view != null) {
            // The adapter captures the view fetched in this call and holds it strongly while the
            // animator holds the adapter. Repeat events are not forwarded.
            view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }
            });
        }
        return this;
    }
}
