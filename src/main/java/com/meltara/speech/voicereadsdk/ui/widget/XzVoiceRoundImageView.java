/*
 * Clips the image to a rounded rectangle that fills the view, with 8 dp corners. When a stroke
 * colour other than 0 is set, it also strokes a 1 dp border along the same outline.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with round corners and an optional border.
 */
public class XzVoiceRoundImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public XzVoiceRoundImageView(Context context) {
        this(context, null);
    }

    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Colour 0 means no border, and onDraw then skips it. At density 3, for example, the
        // corners are 24 px and the border 3 px.
        stroke.setColor(0);
    }

    public void setStrokeColor(int color) {
        stroke.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        // The path is rebuilt on every draw from the current size, so a resize needs no extra
        // handling.
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // Only the exact value 0 turns the border off; any other colour, even one with zero alpha,
        // is drawn.
        if (stroke.getColor() != 0) {
            canvas.drawPath(clip, stroke);
        }
    }
}
