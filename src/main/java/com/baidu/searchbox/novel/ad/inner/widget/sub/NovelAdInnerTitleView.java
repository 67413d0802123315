/*
 * Shows an ad card's title in at most two lines; setTitleText returns the view so calls can be
 * chained.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title line of an in-feed ad card.
 */
public class NovelAdInnerTitleView extends TextView {
    public NovelAdInnerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(2);
    }

    public NovelAdInnerTitleView setTitleText(String title) {
        setText(title);
        return this;
    }
}
