/*
 * Clips the image to the largest circle centred in the view, then strokes a white ring, 2 dp wide,
 * just inside that circle's edge.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a circle, with a thin white border.
 */
public class XlxVoiceCircleBorderImageView extends ImageView {

    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XlxVoiceCircleBorderImageView(Context context) {
        this(context, null);
    }

    public XlxVoiceCircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        // save/restore limit the clip to the image, and the ring is drawn after it, on top.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The stroke is centred on its path, so pulling the radius in by half the width keeps the
        // ring inside the circle. For 100×60 px at density 2 the radius is 30, and the 4 px ring
        // is drawn at 28, covering 26 to 30.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2, border);
    }
}
