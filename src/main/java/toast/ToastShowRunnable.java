package toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Adds the toast view to the root and starts its enter animation; the root and the view are kept
 * as the current toast, for the hide task and a later re-show.
 */
public class ToastShowRunnable implements Runnable {
    public final View rootView;
    public final Context context;
    public final View toastView;
    public final FrameLayout.LayoutParams layoutParams;
    public final Animation enterAnimation;

    public ToastShowRunnable(View rootView, Context context, View toastView,
            FrameLayout.LayoutParams layoutParams, Animation enterAnimation) {
        this.rootView = rootView;
        this.context = context;
        this.toastView = toastView;
        this.layoutParams = layoutParams;
        this.enterAnimation = enterAnimation;
    }

    @Override
    public void run() {
        View previous = ToastHelper.pendingView;
        // Removes an older toast still on screen, so only one shows. The same view is left in
        // place.
        if (previous != null && previous != toastView && previous.getParent() instanceof ViewGroup) {
            ((ViewGroup) previous.getParent()).removeView(previous);
        }
        // Adding a view that has a parent would throw, so a toast already shown only replays its
        // animation. rootView must be a ViewGroup.
        if (toastView.getParent() == null) {
            ((ViewGroup) rootView).addView(toastView, layoutParams);
        }
        if (enterAnimation != null) {
            toastView.startAnimation(enterAnimation);
        }
        // Only a weak reference to the root is kept, so it can still be collected. pendingView is
        // a strong reference, and the hide task clears it.
        ToastHelper.viewRef = new WeakReference<>(rootView);
        ToastHelper.pendingView = toastView;
    }
}
