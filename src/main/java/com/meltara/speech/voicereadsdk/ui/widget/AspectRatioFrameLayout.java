/*
 * Measures the way a FrameLayout normally does, then shrinks one side to keep the ratio given by
 * setAspectRatio and measures again with exact sizes. A ratio of zero or less, which is the
 * default, or a measured side of 0 leaves the normal measure as it is.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps the aspect ratio (width / height) of the video it holds.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        // Only a real change of ratio triggers a new layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (aspectRatio <= 0 || w == 0 || h == 0) {
            return;
        }
        // Example with a ratio of 16/9 ≈ 1.78: for 1920×500, 3.84 > 1.78 so the width becomes
        // 500×1.78 = 888. For 1000×1000, 1 ≤ 1.78 so the height becomes 1000/1.78 = 562.
        if ((float) w / h > aspectRatio) {
            w = (int) (h * aspectRatio);
        } else {
            h = (int) (w / aspectRatio);
        }
        // The second measure passes EXACTLY specs, so both the frame and its children take the
        // trimmed size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
