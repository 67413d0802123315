/*
 * Replaces a text range with a rounded badge. getSize gives the width the layout reserves, and
 * draw paints the badge and centres the text inside it. Both briefly change the shared Paint's
 * size or colour and restore them before returning.
 */
package span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a rounded badge: text size in sp, corner radius in px, text and badge
 * colours. A width of -1 fits the badge to the text plus the radius on each side.
 */
public class ColoredBadgeSpan extends ReplacementSpan {
    public final int width;
    public final int radius;
    public final float textSize;
    public final int textColor;
    public final int badgeColor;

    public ColoredBadgeSpan(int width, int radius, int textSizeSp, int textColor, int badgeColor) {
        this.width = width;
        this.radius = radius;
        // Converted from sp once, at construction, with the system scaledDensity: 12 sp at density
        // 2.0 gives 24 px.
        this.textSize = textSizeSp * Resources.getSystem().getDisplayMetrics().scaledDensity;
        this.textColor = textColor;
        this.badgeColor = badgeColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Any width of 0 or more is returned as is; only a negative width fits the text.
        if (width >= 0) {
            return width;
        }
        float old = paint.getTextSize();
        paint.setTextSize(textSize);
        // For example, text 40 px wide at radius 8 gives 56. fm is left alone, so line height
        // follows the surrounding text.
        int size = Math.round(paint.measureText(text, start, end)) + 2 * radius;
        paint.setTextSize(old);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        float oldSize = paint.getTextSize();
        int oldColor = paint.getColor();
        paint.setTextSize(textSize);
        float w = getSize(paint, text, start, end, null);
        paint.setColor(badgeColor);
        canvas.drawRoundRect(new RectF(x, top, x + w, bottom), radius, radius, paint);
        paint.setColor(textColor);
        float textWidth = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyphs vertically (ascent is negative): top 0, bottom 40, ascent -20,
        // descent 5 gives (40 + 20 - 5) / 2 = 27.5.
        float baseline = (top + bottom - metrics.ascent - metrics.descent) / 2f;
        canvas.drawText(text, start, end, x + (w - textWidth) / 2f, baseline, paint);
        paint.setTextSize(oldSize);
        paint.setColor(oldColor);
    }
}
