/*
 * Sweeps a band of light across the text once. startLooming puts a gradient shader of text colour,
 * white, text colour on the text paint and slides it across the view over 1.2 seconds. When the
 * sweep ends it removes the shader, so the text goes back to its plain colour. The view must be
 * laid out first, because the gradient is sized from the view's width.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text that a band of light sweeps across once when it starts looming. */
public class LoomingTextView extends TextView {
    private static final long SWEEP_MILLIS = 1200L;
    private final Matrix matrix = new Matrix();

    public LoomingTextView(Context context) {
        super(context);
    }

    public LoomingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLooming() {
        final int width = getWidth();
        // Before layout the width is 0 and there is nothing to size the gradient from, so the call
        // does nothing.
        if (width <= 0) {
            return;
        }
        int color = getCurrentTextColor();
        // The gradient spans one text width placed just left of the view; CLAMP keeps the text
        // colour everywhere outside that span, so only the white band stands out.
        final LinearGradient gradient = new LinearGradient(-width, 0, 0, 0,
                new int[] {color, Color.WHITE, color}, new float[] {0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        // The offset runs from 0 to twice the width, carrying the band from just off the left edge
        // to just past the right edge; a 300 px wide view moves it 600 px.
        ValueAnimator sweep = ValueAnimator.ofFloat(0f, 2f * width).setDuration(SWEEP_MILLIS);
        sweep.addUpdateListener(animation -> {
            matrix.setTranslate((Float) animation.getAnimatedValue(), 0);
            gradient.setLocalMatrix(matrix);
            invalidate();
        });
        sweep.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Without clearing the shader, the text would keep the gradient paint after the
                // sweep.
                getPaint().setShader(null);
                invalidate();
            }
        });
        sweep.start();
    }
}
