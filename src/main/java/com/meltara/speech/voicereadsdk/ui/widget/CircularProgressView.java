/*
 * Draws a faint white ring as the track and a round-capped yellow arc over it, whose sweep is the
 * progress percentage of a full turn starting at the top. setProgress clamps the value and
 * invalidates the view so that onDraw repaints it.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with progress 0..100.
 */
public class CircularProgressView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke width, converted to pixels with the screen density.
        float width = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(Color.argb(60, 255, 255, 255));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(width);
        bar.setStrokeCap(Paint.Cap.ROUND);
        bar.setColor(Color.rgb(255, 224, 52));
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view's bounds, where it
        // would otherwise be clipped at the edges.
        float inset = bar.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, track);
        // A start angle of -90° is the top of the ring, and the sweep is clockwise: progress 25
        // gives 360 × 25 / 100 = 90°.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, bar);
    }
}
