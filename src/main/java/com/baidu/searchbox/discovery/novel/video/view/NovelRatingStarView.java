/*
 * Draws a five-star rating row sized from the view's height, where each star gets a square cell of
 * that height. The gray drawable fills every cell, and the colour drawable is drawn over it,
 * clipped to the rated share of the cell. Each setter stores its value and invalidates, so the
 * next onDraw uses it. Either drawable may be null, and its layer is then skipped.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars for a rating out of 5: the rated part of each star in the colour drawable, the rest
 * in the gray one.
 */
public class NovelRatingStarView extends View {
    private static final int STARS = 5;

    private Drawable starColor;
    private Drawable starGray;
    private float rate;

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarColorDrawable(Drawable drawable) {
        starColor = drawable;
        invalidate();
    }

    public void setStarGrayDrawable(Drawable drawable) {
        starGray = drawable;
        invalidate();
    }

    /** The rating, 0 to 5. */
    public void setRate(float rate) {
        // Clamped to 0..5 so that onDraw's per-star share stays between 0 and 1; for example, 7
        // becomes 5 and -1 becomes 0.
        this.rate = Math.max(0f, Math.min(STARS, rate));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Unless the parent fixes the height, each star is 12dp square, for example 24 px at
        // density 2, and the width asks for five such squares.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            size = (int) (12 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        for (int i = 0; i < STARS; i++) {
            int left = i * size;
            if (starGray != null) {
                starGray.setBounds(left, 0, left + size, size);
                starGray.draw(canvas);
            }
            // The rated share of star i: with rate 3.4, stars 0 to 2 get 1, star 3 gets about 0.4,
            // and star 4 gets a negative value that is clamped to 0.
            float filled = Math.max(0f, Math.min(1f, rate - i));
            if (starColor != null && filled > 0f) {
                // The drawable keeps its full-size bounds, so only the clip trims it to the rated
                // width; save and restore keep that clip from reaching the next star.
                canvas.save();
                canvas.clipRect(left, 0, left + size * filled, size);
                starColor.setBounds(left, 0, left + size, size);
                starColor.draw(canvas);
                canvas.restore();
            }
        }
    }
}
