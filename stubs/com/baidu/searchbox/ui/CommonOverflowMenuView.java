// Stands in for the host UI kit's overflow menu: a vertical list on a white background.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CommonOverflowMenuView extends LinearLayout {
    public CommonOverflowMenuView(Context context) {
        this(context, null);
    }

    public CommonOverflowMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        applyTheme(this);
    }

    /** Applies the theme background. */
    public static void applyTheme(CommonOverflowMenuView view) {
        view.setBackgroundColor(Color.WHITE);
    }
}
