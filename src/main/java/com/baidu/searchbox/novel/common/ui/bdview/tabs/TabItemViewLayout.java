/*
 * The extra listener is consulted only when setOnClickListener runs, so setExtraTabClickListener
 * must come first. A listener set earlier stays unwrapped.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.hometabs.TabClickDelegate;

/**
 * Layout of one home tab. A click runs its extra tab click listener before the one set on it.
 */
public class TabItemViewLayout extends FrameLayout {

    public View.OnClickListener tabClickListener;

    public TabItemViewLayout(Context context) {
        super(context);
    }

    public TabItemViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A static accessor through which other code, such as the delegate, reads the extra listener.
     */
    public static View.OnClickListener getTabClickListener(TabItemViewLayout layout) {
        return layout.tabClickListener;
    }

    public void setExtraTabClickListener(View.OnClickListener listener) {
        tabClickListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // A null listener, or one set with no extra listener, is passed through as is; otherwise
        // TabClickDelegate gets this layout and the given listener.
        super.setOnClickListener(l != null && tabClickListener != null ? new TabClickDelegate(this, l) : l);
    }
}
