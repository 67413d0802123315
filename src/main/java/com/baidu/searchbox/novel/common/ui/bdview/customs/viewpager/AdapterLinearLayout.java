package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of tab views inside the pager tab bar.
 */
public class AdapterLinearLayout extends LinearLayout {
    public AdapterLinearLayout(Context context) {
        super(context);
        // Horizontal, so the tabs sit in one row.
        setOrientation(HORIZONTAL);
    }
}
