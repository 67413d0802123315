/*
 * Draws a playback-speed slider of labelled stops, seven in the default label list, on top of
 * SeekBar's own drawing: dots joined by short lines, a label under each, and a thumb bitmap over
 * the stop matching getProgress(). Spacing is worked out from the canvas width, marginStart and
 * startOffset, and the stop count is read from getMax() once in the constructor. The shared paint
 * changes size and color for each stop and is reset after each label, and nightMode chooses
 * between two palettes.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import util.ReaderHelper;

public class SpeechSeekBar extends SeekBar {

    public Paint paint;
    public int normalTextSize;//默认字号
    public int selectedTextSize; // 选中字号
    public int textOffset;//偏移

    // 滑块图片
    public int thumbSize;
    public Bitmap thumbBitmap;
    public boolean nightMode = false;

    public int dotRadius;
    public int lineGap;

    public int marginStart;
    public int maxProgress;
    /**
     * Extra left shift of the first stop; it is also subtracted from the usable width, so the last
     * stop stays inside the right margin.
     */
    public int startOffset = 0;

    /**
     * Indexed by progress value, so getMax() must not exceed the label count minus one.
     */
    public ArrayList<String> labels = new ArrayList<String>(Arrays.asList("0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"));


    public SpeechSeekBar(Context context) {
        this(context, null);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        normalTextSize = ReaderHelper.dipToPx(context, 8.7f);
        selectedTextSize = ReaderHelper.dipToPx(context, 10.5f);
        textOffset = ReaderHelper.dipToPx(context, 4.0f);
        thumbSize =ReaderHelper.dipToPx(context, 16.5f);
        dotRadius = ReaderHelper.dipToPx(context, 1.7f);
        lineGap = ReaderHelper.dipToPx(context, 0.85f);
        marginStart = ReaderHelper.dipToPx(context, 16.5f);
        // Read once here; a later setMax does not change the stop layout.
        maxProgress = getMax();
        paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(5.0f);
        paint.setTextSize(normalTextSize);
        paint.setColor(nightMode ? 0xFFEEEEEE : 0xFF333333);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Dots sit thumbSize below the top, so the thumb, drawn thumbSize around its center,
            // stays inside the view.
            float dotStartY = thumbSize;

            float textStartY = dotStartY;

            float temp;
            float thumbPhotoX = 0;
            int drawTemp = canvas.getWidth()-marginStart*2-startOffset;
            // Integer division drops the remainder; e.g. width 700, marginStart 50, offset 0 and
            // six steps give 600/6 = 100, and with lineGap 2 and dotRadius 5 the line length is
            // 100-4-10 = 86, so each stop advances 10+4+86 = 100 px.
            temp = drawTemp / maxProgress - lineGap*2 - dotRadius*2;
            float textStartX = marginStart;
            int curProgress = getProgress();
            int stringTemp = 0;


            for (int i = 0; i <= maxProgress; i++) {
                boolean selected = i == curProgress;
                if (i==0){
                    textStartX = marginStart + startOffset;
                }else {
                    textStartX += dotRadius*2 + lineGap*2 + temp;
                }
                // If no stop matches the progress, the thumb stays at x 0.
                if (selected) {
                    thumbPhotoX = textStartX;
                }
                //绘制点
                canvas.drawCircle(textStartX, dotStartY, dotRadius, paint);

                //设置文字字号
                paint.setTextSize(selected ? selectedTextSize : normalTextSize);
                // Width is rounded to whole pixels and is 0 for an empty label; it sets the left,
                // right or centered alignment below.
                String numberStr = labels.get(i);
                if (TextUtils.isEmpty(numberStr)) {
                    stringTemp = 0;
                } else {
                    stringTemp = (int) (paint.measureText(numberStr)+0.5);
                }

                //设置文字颜色
                if (selected){
                    paint.setColor(nightMode ? 0xFF333333 : 0xFF666666);
                }else{
                    paint.setColor(nightMode ? 0xFF999999 : 0x4CFFFFFF);
                }

                //绘制文字
                textStartY = 2.0f * dotStartY + (selected ? selectedTextSize : normalTextSize)-textOffset;
                if (i==0) { //第一个字符，偏左显示
                    canvas.drawText(labels.get(i), textStartX, textStartY, paint);
                }else if (i==maxProgress) { //最后一个字符，偏右显示
                    canvas.drawText(labels.get(i), textStartX-stringTemp, textStartY, paint);
                }else{
                    canvas.drawText(labels.get(i), textStartX-(stringTemp>>1), textStartY, paint);
                }

                //恢复默认初始化设置
                this.updatePaintColor();

                //绘制直线
                if (i < 6) {
                    // Runs after the color reset, so connecting lines use the default color;
                    // segments follow stops 0 to 5 only, so the seventh stop of the default labels
                    // ends the scale.
                    canvas.drawLine(textStartX + dotRadius + lineGap, dotStartY,
                            textStartX + dotRadius + lineGap + temp, dotStartY, paint);
                }
            }


            //绘制滑块
            int x = (int) thumbPhotoX;
            int y = (int) dotStartY;
            // The thumb is scaled into a square of side 2*thumbSize centered on the selected dot;
            // it is drawn before super.onDraw, so SeekBar's own drawing lands on top.
            canvas.drawBitmap(thumbBitmap, null,
                    new Rect(x - thumbSize, y - thumbSize,x + thumbSize,
                            y + thumbSize), paint);
        }
        super.onDraw(canvas);
    }


    /**
     * 恢复默认Paint的颜色
     */
    public final void updatePaintColor() {
        // Called after each label so the next dot and line are drawn in the default palette rather
        // than the label color.
        paint.setColor(nightMode ? 0xFFEEEEEE : 0xFF333333);
    }
}
