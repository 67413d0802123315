/*
 * Draws a horizontal slider as a rounded track with a progress segment, optional icons at both
 * ends and a thumb bitmap, and turns touches into a float progress value. onSizeChanged fixes the
 * track endpoints, updateProgress maps a touch x onto the min to max range, and onDraw turns the
 * stored value back into the progress end x that subclasses read through getProgressPointX. Touch
 * down, move and release are reported to an optional SeekBar.OnSeekBarChangeListener, and null is
 * passed in place of the SeekBar in each of those calls. drawTicks is an empty hook that onDraw
 * calls after the lines so subclasses can draw marks.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

@SuppressWarnings({"ResourceType", "WeakerAccess"})
public class SlideProgressBar extends View {
    // Static, so every instance shares them; each constructor reloads them from the current theme,
    // and a subclass's field initializers read them after this constructor has run.
    public static int defaultTrackColor;
    public static int defaultProgressColor;
    public static int defaultSelectedColor;
    public Paint paint;
    public int trackColor;
    public int progressColor;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float progressPointX;
    // Kept as a float so drags move smoothly between whole values; getProgress truncates it.
    public float progressValue;
    public Bitmap thumbIcon;
    public Bitmap startIcon;
    public Bitmap endIcon;
    public int min;
    public int max;
    // Set by updateProgress; true only when the whole-number part of progress moved, which gates
    // the onProgressChanged calls.
    public boolean progressChanged;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    public SlideProgressBar(Context context) {
        this(context, null);
    }

    public SlideProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        min = 0;
        max = 100;
        getContext();
        defaultTrackColor = NovelUtil.getThemeColor(R.color.GC17);
        getContext();
        defaultProgressColor = NovelUtil.getThemeColor(R.color.GC37);
        getContext();
        defaultSelectedColor = NovelUtil.getThemeColor(R.color.GC36);
        trackColor = defaultTrackColor;
        progressColor = defaultProgressColor;

        // Round caps plus a stroke width equal to the view height (set in onDraw) give a
        // pill-shaped bar; the half-height inset from onSizeChanged keeps the caps inside the
        // view.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFilterBitmap(true);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Set progress, clamped to the range between min and max
     *
     * @param progress Progress value
     */
    public void setProgress(int progress) {
        // Clamps the upper bound first and the lower bound second, so if min exceeds max the value
        // ends at min; e.g. max 100 and progress 150 stores 100.
        if (progress >= max) {
            progress = max;
        }
        if (progress <= min) {
            progress = min;
        }
        progressValue = progress;
        invalidate();
    }

    /**
     * Get progress value
     *
     * @return Progress value
     */
    public int getProgress() {
        return (int) progressValue;
    }

    /**
     * Set track and progress color
     *
     * @param progressColor Progress color
     * @param trackColor    Track color
     */
    public void setColors(int progressColor, int trackColor) {
        this.progressColor = progressColor;
        this.trackColor = trackColor;
        invalidate();
    }

    /**
     * Set progress color
     *
     * @param progressColor Progress color
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /**
     * Set start and end point icons
     *
     * @param startIconId Start point icon id
     * @param endIconId   End point icon id
     */
    public void setEdgeIcons(int startIconId, int endIconId) {
        // Only stores the bitmaps and requests no invalidate, so they appear on the next draw; an
        // id of 0 leaves that icon null, which onDraw skips.
        startIcon = loadBitmap(startIconId);
        endIcon = loadBitmap(endIconId);
    }

    /**
     * Set progress icon
     *
     * @param thumbIconId Progress icon id
     */
    public void setProgressIcon(int thumbIconId) {
        this.thumbIcon = loadBitmap(thumbIconId);
        invalidate();
    }

    /**
     * Set the progress icon with a scaled
     *
     * @param bitmap The bitmap
     * @param dstWidth The width to scaled
     * @param dstHeight The height to scaled
     */
    public void setScaledProgressIcon(Bitmap bitmap, int dstWidth, int dstHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate factors let the aspect ratio change; e.g. scaling 40x40 to 20x30 gives 0.5 and
        // 0.75.
        float scaleWidth = (float) dstWidth / w;
        float scaleHeight = (float) dstHeight / h;
        matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
        thumbIcon = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        invalidate();
    }

    public final Bitmap loadBitmap(int resId) {
        Bitmap bitmap = null;
        // A zero id returns null, which lets callers clear an icon.
        if (resId != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 keeps no alpha channel and uses half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
        }
        return bitmap;
    }

    /**
     * Get x coordinate of the end of the drawn progress line
     *
     * @return Progress end x coordinate
     */
    public float getProgressPointX() {
        // Computed in onDraw, so it reflects the last drawn frame, not a progress set after it.
        return progressPointX;
    }

    /**
     * Update progress by touch event
     *
     * @param event Touch event
     */
    public void updateProgress(MotionEvent event) {
        float x = event.getX();
        // Linear map of touch x onto the range: with startX 20, endX 220, min 0 and max 100, x 120
        // gives 100*100/200 = 50; touches beyond the ends clamp below.
        float progress = (x - startX) * (max - min) / (endX - startX);
        if (progress <= min) {
            progress = min;
        }
        if (progress >= max) {
            progress = max;
        }
        // An identical value returns without redrawing; a fractional change is stored and redrawn
        // but leaves progressChanged false, so listeners only hear whole-number steps.
        progressChanged = false;
        if (progressValue == progress) {
            return;
        } else if ((int) progressValue != (int) progress) {
            progressChanged = true;
        }
        progressValue = progress;
        invalidate();
    }

    /**
     * Draw progress ticks
     *
     * @param canvas Canvas
     */
    public void drawTicks(Canvas canvas) {
        // no op
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke width follows the view height on every frame, so the bar fills the height after a
        // resize.
        paint.setStrokeWidth(getHeight());
        paint.setColor(trackColor);
        canvas.drawLine(startX, startY, endX, endY, paint);
        paint.setColor(progressColor);
        // Example: startX 20, endX 220, a range of 100 and progress 50 put the end at 120.
        progressPointX = startX + (endX - startX) * progressValue / (max - min);
        canvas.drawLine(startX, startY, progressPointX, endY, paint);
        // Ticks are drawn after both lines so they sit on top; subclasses set their own colors.
        paint.setColor(Color.BLACK);
        drawTicks(canvas);
        if (startIcon != null) {
            // Each end icon is centered in a square as wide as the view height at its edge.
            canvas.drawBitmap(startIcon, (getHeight() - startIcon.getHeight()) / 2.0f,
                    (getHeight() - startIcon.getHeight()) / 2.0f, paint);
        }
        if (endIcon != null) {
            canvas.drawBitmap(endIcon, getWidth() - getHeight()
                            + (getHeight() - endIcon.getHeight()) / 2.0f,
                    (getHeight() - endIcon.getHeight()) / 2.0f, paint);
        }
        if (thumbIcon != null) {
            // The thumb box's left edge travels from 0 to width minus height; e.g. width 300,
            // height 40 and progress 50 of 100 give 130, then the bitmap is centered in that 40 px
            // square.
            float thumbPointX = (getWidth() - getHeight()) * progressValue / (max - min);
            canvas.drawBitmap(thumbIcon, thumbPointX + (getHeight() - thumbIcon.getHeight()) / 2.0f,
                    (getHeight() - thumbIcon.getHeight()) / 2.0f, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Inset by half the height so the round caps fit; e.g. a 300x40 view without padding gives
        // startX 20, endX 280 and y 20.
        startX = getHeight() / 2.0f + getPaddingLeft();
        startY = getHeight() / 2.0f + getPaddingTop();
        endX = getWidth() - getHeight() / 2.0f - getPaddingRight();
        endY = getHeight() / 2.0f + getPaddingTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Down and move are consumed here and not passed to super; tracking starts after the
            // first position update, so the listener already sees the new value.
            case MotionEvent.ACTION_DOWN:
                updateProgress(event);
                if (null != seekBarListener) {
                    seekBarListener.onStartTrackingTouch(null);
                    if (progressChanged) {
                        seekBarListener.onProgressChanged(null,
                                (int) progressValue,
                                true);
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                updateProgress(event);
                if (null != seekBarListener && progressChanged) {
                    seekBarListener.onProgressChanged(null, (int) progressValue, true);
                }
                return true;

            // Release, cancel and outside all end tracking, then fall through to the default
            // dispatch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (null != seekBarListener) {
                    seekBarListener.onStopTrackingTouch(null);
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Add progress change listener
     *
     * @param listener Progress change listener
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }
}
