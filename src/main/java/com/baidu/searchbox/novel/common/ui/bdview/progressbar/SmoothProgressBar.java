package com.baidu.searchbox.novel.common.ui.bdview.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator of the loading view: an indeterminate progress bar.
 */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context) {
        this(context, null);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always indeterminate, so progress values set on it are not shown.
        setIndeterminate(true);
    }
}
