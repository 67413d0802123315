// Stands in for the host UI kit's shimmer container: a FrameLayout whose children pulse while its
// shimmer runs; it restarts the shimmer when its size changes.
package com.baidu.searchbox.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    private final ObjectAnimator pulse;
    private int lastWidth;
    private int lastHeight;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        pulse.setDuration(1000);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
    }

    /** True when the size changed since the last check; records the new size. */
    public static boolean hasSizeChanged(ShimmerFrameLayout layout) {
        boolean changed = layout.getWidth() != layout.lastWidth || layout.getHeight() != layout.lastHeight;
        layout.lastWidth = layout.getWidth();
        layout.lastHeight = layout.getHeight();
        return changed;
    }

    /** Stops the running shimmer. */
    public static void stopShimmer(ShimmerFrameLayout layout) {
        layout.pulse.cancel();
        layout.setAlpha(1f);
    }

    /** True when the shimmer is not running. */
    public static boolean isShimmerStopped(ShimmerFrameLayout layout) {
        return !layout.pulse.isRunning();
    }

    /** Starts the shimmer. */
    public void startShimmer() {
        pulse.start();
    }
}
