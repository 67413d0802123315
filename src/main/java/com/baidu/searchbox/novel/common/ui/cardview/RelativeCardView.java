/*
 * Maps a card background colour onto the layout's plain view background.
 */
package com.baidu.searchbox.novel.common.ui.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout card whose background colour is set as the card colour.
 */
public class RelativeCardView extends RelativeLayout {

    public RelativeCardView(Context context) {
        super(context);
    }

    public RelativeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The card colour becomes the view's background colour, with no other card styling applied.
     */
    public void setCardBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
