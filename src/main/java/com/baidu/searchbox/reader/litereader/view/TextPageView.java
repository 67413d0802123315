package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import canvas.PageLayout;

/**
 * The lite reader's text pages: the page layout that chapters are paged with, a screen-sized page
 * at the reading font size.
 */
public final class TextPageView {
    /** The reading font size in sp. */
    private static final float TEXT_SIZE_SP = 18f;

    private TextPageView() {
    }

    /**
     * Pages cover the whole screen in pixels, and the font size is turned from sp into pixels so
     * it follows the user's font scale.
     */
    public static PageLayout createPageConfig(Canvas canvas, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // With a scaled density of 3, 18 sp gives 54 pixels.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, metrics);
        return new PageLayout(canvas, metrics.widthPixels, metrics.heightPixels, textSize);
    }
}
