// Stands in for the host UI kit's loading shimmer: a grey placeholder view.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class BdShimmerView extends View {
    public BdShimmerView(Context context) {
        this(context, null);
    }

    public BdShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    /** Applies the theme colour. */
    public void applyTheme() {
        setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
    }
}
