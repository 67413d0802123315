/*
 * Draws a filled triangle that spans the view's whole width and height. With UP the apex is at the
 * top centre; otherwise it is at the bottom centre. setDirection and setArrowViewColor store the
 * new value and invalidate the view, so onDraw rebuilds the shape from the current size on the
 * next frame.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small triangle of a bubble tip, pointing up (2) or down (4) at what the tip is about.
 */
public class ArrowView extends View {
    public static final int UP = 2;
    public static final int DOWN = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int direction = DOWN;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public void setArrowViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The same Path object is reused on every draw, so it must be cleared first or the old
        // triangle would stay in it.
        path.reset();
        // Only UP is checked, so DOWN and any other value draw the downward shape.
        if (direction == UP) {
            path.moveTo(0, h);
            path.lineTo(w / 2f, 0);
            path.lineTo(w, h);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w / 2f, h);
            path.lineTo(w, 0);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
