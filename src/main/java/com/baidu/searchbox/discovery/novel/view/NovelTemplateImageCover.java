/*
 * Shows a cover image through the parent view, then draws a rectangular border on top of it. The
 * border is one dp wide and uses the stroke colour. Colour 0, which is the default and fully
 * transparent, means no border is drawn.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** A book cover loaded from its URL, framed by a thin line in the stroke colour. */
public class NovelTemplateImageCover extends NovelContainerImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NovelTemplateImageCover(Context context) {
        this(context, null);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        strokePaint.setColor(0);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokePaint.getColor() != 0) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole line
            // inside the view; at density 3 the 3 px line is drawn 1.5 px in.
            float half = strokePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        }
    }
}
