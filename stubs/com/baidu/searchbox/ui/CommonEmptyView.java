// Stands in for the host UI kit's empty-state view: a centred grey text.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CommonEmptyView extends TextView {
    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        applyTheme();
    }

    /** Applies the theme colours. */
    public void applyTheme() {
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.rgb(0x99, 0x99, 0x99));
    }
}
