/*
 * Builds a horizontal row of two FrameLayout halves and relays pause and resume to the ad views
 * that callers put into leftContainer and rightContainer. The container itself only forwards these
 * calls. It looks one level deep into each half.
 */
package novel.ad.inner.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import telrevo.TelreVoHelper;

/**
 * Two inner ads side by side, each half the width; pausing and resuming reach the ads in both
 * halves.
 */
@SuppressLint("ViewConstructor")
public class InnerAdContainer extends LinearLayout implements InnerAdLifecycle {
    public final boolean nightMode;
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;

    public InnerAdContainer(boolean nightMode) {
        super(TelreVoHelper.getAppContext());
        this.nightMode = nightMode;
        setOrientation(HORIZONTAL);
        leftContainer = new FrameLayout(getContext());
        rightContainer = new FrameLayout(getContext());
        // Both halves get width 0 and weight 1, so the weights alone split the row: a 720-pixel
        // row gives each half 360 pixels.
        addView(leftContainer, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(rightContainer, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void pauseAnimation() {
        forEachAd(leftContainer, true);
        forEachAd(rightContainer, true);
    }

    @Override
    public void resumeAnimation() {
        forEachAd(leftContainer, false);
        forEachAd(rightContainer, false);
    }

    private static void forEachAd(ViewGroup half, boolean pause) {
        for (int i = 0; i < half.getChildCount(); i++) {
            View child = half.getChildAt(i);
            // Only direct children that implement the lifecycle get the call. Other views and ads
            // nested deeper are skipped, and an empty half does nothing.
            if (child instanceof InnerAdLifecycle) {
                if (pause) {
                    ((InnerAdLifecycle) child).pauseAnimation();
                } else {
                    ((InnerAdLifecycle) child).resumeAnimation();
                }
            }
        }
    }
}
