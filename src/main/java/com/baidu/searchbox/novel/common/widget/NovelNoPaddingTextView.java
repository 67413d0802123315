package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view without the font's extra top and bottom padding.
 */
public class NovelNoPaddingTextView extends TextView {

    public NovelNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drops the font's ascent and descent padding so the text sits flush with the view's
        // bounds.
        setIncludeFontPadding(false);
    }
}
