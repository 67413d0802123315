package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Header or footer of a pull-to-refresh view: one line of state text.
 */
public class LoadingLayout extends FrameLayout {

    public final TextView label;

    public CharSequence lastUpdatedLabel;

    public LoadingLayout(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // 12dp above and below, truncated to whole pixels: at density 2.625 it is 31.5, which
        // becomes 31.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, pad, 0, pad);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLastUpdatedLabel(CharSequence text) {
        lastUpdatedLabel = text;
    }

    /** Shows the text of the pull state: pulling, ready to release or refreshing. */
    public void setState(String text) {
        // The state and the last-updated text are joined by two spaces. With no label set, the
        // state shows alone.
        label.setText(lastUpdatedLabel == null ? text : text + "  " + lastUpdatedLabel);
    }
}
