// Stands in for the host UI kit's sliding panel layout (swipe-to-close container).
package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSlidingPanelLayout extends FrameLayout {
    public boolean activityIsTranslucent;
    /** The listener told of translucency changes, set by the owner. */
    public Object translucentCallback;

    public CustomSlidingPanelLayout(Context context) {
        super(context);
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivityIsTranslucent(boolean translucent) {
        activityIsTranslucent = translucent;
    }

    public static Object getTranslucentCallback(CustomSlidingPanelLayout layout) {
        return layout.translucentCallback;
    }
}
