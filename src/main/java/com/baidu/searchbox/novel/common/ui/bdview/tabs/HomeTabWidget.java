/*
 * Draws a one-pixel divider line across the top of the tab bar in a colour read once from the
 * theme at construction.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

/**
 * Tab bar of the home page, with a one-pixel divider along its top edge.
 */
public class HomeTabWidget extends TabWidget {

    public Paint dividerPaint;

    public HomeTabWidget(Context context) {
        this(context, null);
    }

    public HomeTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint = new Paint();
        // The colour is read once here; a later theme change does not update this paint.
        dividerPaint.setColor(NovelUtil.getThemeColor(R.color.novel_color_e6e6e6));
        setWillNotDraw(false);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw, so the line lies over the tab views: one pixel tall at y
        // 0, spanning the full width.
        canvas.drawRect(0, 0, getWidth(), 1, dividerPaint);
    }
}
