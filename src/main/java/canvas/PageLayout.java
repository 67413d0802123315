package canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import ac.ColorValue;
import reader.animation.PageAnimation;

/**
 * Where a page is drawn: a canvas of a given size with the paint of the text and of the lines, and
 * the text measures the layout needs.
 */
public class PageLayout {
    private final Canvas canvas;
    private final int width;
    private final int height;
    /**
     * Text and lines use separate paints, so their colours change independently.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageLayout(Canvas canvas, int width, int height, float textSize) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
        // Only the size is set here. The typeface stays the default until setText.
        textPaint.setTextSize(textSize);
    }

    public int getWidth() {
        return width;
    }

    public int getCanvasWidth() {
        return width;
    }

    public int getCanvasHeight() {
        return height;
    }

    /** Sets the text's font: family, size in pixels, bold, italic, underlined, struck through. */
    public void setText(String family, int size, boolean bold, boolean italic, boolean underline, boolean strikeThrough) {
        // The flags combine by OR: bold 1 | italic 2 = 3, which is BOLD_ITALIC.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        textPaint.setTypeface(Typeface.create(family, style));
        textPaint.setTextSize(size);
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThrough);
    }

    public int getFontSize() {
        // Paint keeps a float size, so this rounds it: 15.6 answers 16.
        return Math.round(textPaint.getTextSize());
    }

    public int getAscent() {
        // ascent() is negative because it lies above the baseline, so it is negated: -14.7 gives
        // 15.
        return Math.round(-textPaint.ascent());
    }

    public int measureText(char[] chars, int offset, int length) {
        // Widths round to whole pixels, so the sum of measured pieces can differ from the whole by
        // a pixel or more.
        return Math.round(textPaint.measureText(chars, offset, length));
    }

    public int measureText(String text) {
        return Math.round(textPaint.measureText(text));
    }

    public void drawText(int x, int y, char[] chars, int offset, int length) {
        canvas.drawText(chars, offset, length, x, y, textPaint);
    }

    public void drawText(int x, int y, String text) {
        canvas.drawText(text, x, y, textPaint);
    }

    public void drawLine(int x0, int y0, int x1, int y1) {
        canvas.drawLine(x0, y0, x1, y1, linePaint);
    }

    /** Sets the colour of the text. */
    public void setPaintColor(ColorValue color, int argb) {
        textPaint.setColor(argb);
    }

    /** Sets the colour of the lines. */
    public void setStrokeColor(ColorValue color, int argb) {
        linePaint.setColor(argb);
    }

    public void setColorValue(ColorValue color) {
        textPaint.setColor(color.value);
    }

    public void setTextColor(int argb) {
        textPaint.setColor(argb);
    }

    /** Fills the page with the colour. */
    public void setBackgroundColor(ColorValue color) {
        // Paints over everything drawn so far, so call it before drawing text.
        canvas.drawColor(color.value);
    }

    /** Sets the text's font, as setText does. */
    public void setTextStyle(String family, int size, boolean bold, boolean italic, boolean underline, boolean strikeThrough) {
        setText(family, size, bold, italic, underline, strikeThrough);
    }

    /**
     * Fills the page with the image file from its top left corner; EXTRUDE stretches the image's
     * last column and row over the rest of the page. An unreadable file leaves the page as it is.
     */
    public void setBackground(ZLFile file, PageAnimation mode) {
        Bitmap image;
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = file.getInputStream()) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        // decodeStream answers null for data it cannot read as an image.
        if (image == null) {
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // Drawn at natural size. Any part beyond the canvas is cut off.
        canvas.drawBitmap(image, 0, 0, null);
        if (mode == PageAnimation.EXTRUDE) {
            if (width > w) {
                // Stretches the last pixel column sideways over the strip right of the image, only
                // as high as the image. For example, w 600 and width 720 fill x 600 to 720.
                canvas.drawBitmap(image, new Rect(w - 1, 0, w, h), new Rect(w, 0, width, h), null);
            }
            if (height > h) {
                // Stretches the last pixel row down over the strip below the image, only as wide
                // as the image.
                canvas.drawBitmap(image, new Rect(0, h - 1, w, h), new Rect(0, h, w, height), null);
            }
            if (width > w && height > h) {
                // Neither strip covers the lower right corner, so the single bottom right pixel
                // fills it.
                canvas.drawBitmap(image, new Rect(w - 1, h - 1, w, h), new Rect(w, h, width, height), null);
            }
        }
        // The bitmap is local and nothing keeps it after drawing, so it is freed here.
        image.recycle();
    }
}
