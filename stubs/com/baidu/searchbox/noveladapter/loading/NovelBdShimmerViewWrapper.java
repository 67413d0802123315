// Stands in for the host adapter's shimmer loading view: a spinner in a frame that is shown and
// hidden while a page loads.
package com.baidu.searchbox.noveladapter.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class NovelBdShimmerViewWrapper extends FrameLayout {

    /** The host's shimmer style; every style shows the same spinner here. */
    public int type;

    public NovelBdShimmerViewWrapper(Context context) {
        this(context, null);
    }

    public NovelBdShimmerViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
