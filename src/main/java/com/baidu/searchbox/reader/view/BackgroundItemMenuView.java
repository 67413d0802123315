package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A background colour swatch of the settings menu; the chosen one has a ring in the selection
 * colour.
 */
public class BackgroundItemMenuView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BackgroundItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4f);
    }

    public void setSelectedColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // The rect is inset by 2 px, half of the 4 px stroke, so the whole ring stays inside
            // the view's bounds.
            canvas.drawRect(2f, 2f, getWidth() - 2f, getHeight() - 2f, ringPaint);
        }
    }
}
