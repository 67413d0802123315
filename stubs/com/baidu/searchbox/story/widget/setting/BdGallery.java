// Stands in for the host UI kit's horizontal gallery: refresh lays its items out again.
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BdGallery extends LinearLayout {
    public BdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }
}
