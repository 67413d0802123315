/*
 * Draws a rounded rectangle with a linear gradient between two colours behind a line of text. The
 * rectangle's right edge comes from the width of the text given at construction, not from the
 * line's own text. drawBackground sets the paint to 10dp to measure that text and build the
 * gradient, then draws the rectangle. It then clears the shader and leaves the paint at a 12dp
 * text size.
 */
package com.meltara.speech.live;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.LineBackgroundSpan;

import com.meltara.speech.voicereadsdk.R;

public class GradientTextSpan implements LineBackgroundSpan {

    public final Resources resources;
    public final String text;

    public GradientTextSpan(LiveVideoView.CommentAdapter host, String text) {
        this(host.liveVideoView.getResources(), text);
    }

    public GradientTextSpan(Resources resources, String text) {
        this.resources = resources;
        this.text = text;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_10));

        float width = paint.measureText(this.text);
        Shader mShader = new LinearGradient(0, 0, width, bottom - top, Color.parseColor("#00D8FF"), Color.parseColor("#0086FF"), Shader.TileMode.MIRROR);
        paint.setShader(mShader);
        float radius = resources.getDimension(R.dimen.xlx_voice_dp_2);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The font's top metric is negative, so baseline 40 and top -30 give 5. The rectangle
        // spans from that value to baseline plus the bottom metric plus the same value.
        float ceil = (baseline + fontMetrics.top) / 2;
        canvas.drawRoundRect(new RectF(left, ceil, width, baseline + fontMetrics.bottom + ceil), radius, radius, paint);
        paint.setShader(null);
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.xlx_voice_dp_12));
    }
}
