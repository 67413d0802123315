/*
 * Draws every level tick of the stepped slider, end ticks included, in selectedColor when the tick
 * lies left of the drawn progress end and in normalColor otherwise.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SpeechProgressBar extends StickyProgressBar {
    public SpeechProgressBar(Context context) {
        super(context);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawTicks(Canvas canvas) {
        paint.setStrokeWidth(3.0f);
        for (int i = 0; i < levelCount; i++) {
            float startXX = levelCoords[i * 4];
            float startYY = levelCoords[i * 4 + 1];
            float endXX = levelCoords[i * 4 + 2];
            float endYY = levelCoords[i * 4 + 3];
            // Compares with the progress end from the current onDraw, which calls this hook after
            // drawing the lines, so the tick colors match this frame.
            if (endXX < getProgressPointX()) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            canvas.drawLine(startXX, startYY, endXX, endYY, paint);
        }
    }
}
