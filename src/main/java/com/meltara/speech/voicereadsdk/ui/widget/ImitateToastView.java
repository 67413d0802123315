package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A toast-like message drawn inside the page's own layout.
 */
public class ImitateToastView extends TextView {

    /**
     * This class has only the constructor used by layout inflation.
     */
    public ImitateToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
