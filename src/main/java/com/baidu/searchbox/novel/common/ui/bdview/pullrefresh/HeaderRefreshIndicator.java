package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The tip that a finished pull refresh shows at the top, with an icon before its text.
 */
public class HeaderRefreshIndicator extends TextView {

    public HeaderRefreshIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Puts the icon, sized width by height, before the text with the given gap. */
    public void setIndicatorDrawable(Drawable drawable, int padding, int width, int height) {
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so the size is set here
            // first.
            drawable.setBounds(0, 0, width, height);
        }
        // A null drawable removes the icon.
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(padding);
    }
}
