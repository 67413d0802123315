/*
 * Draws a round progress mark inside the padding: a full circle in the background colour, and over
 * it a pie slice in the progress colour. The slice starts at the top and grows clockwise.
 * setProgressWithColors clamps and stores the values and invalidates the view, and updateProgress
 * makes the same call.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress mark: the done share is a pie slice over a full circle.
 */
public class PieProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int backgroundColor;
    private int progressColor;

    public PieProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress is 0 to 100. */
    public void setProgressWithColors(int progress, int backgroundColor, int progressColor) {
        // Clamped to 0..100 so the slice never passes a full turn; for example, 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
        invalidate();
    }

    public void updateProgress(int progress, int backgroundColor, int progressColor) {
        setProgressWithColors(progress, backgroundColor, progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        paint.setColor(backgroundColor);
        canvas.drawOval(bounds, paint);
        paint.setColor(progressColor);
        // -90 degrees starts at twelve o'clock. The float multiply keeps fractions, so 25 sweeps
        // 90 degrees to three o'clock. useCenter set to true joins the arc to the centre, so it
        // draws a wedge.
        canvas.drawArc(bounds, -90, 360f * progress / 100, true, paint);
    }
}
