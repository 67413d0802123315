/*
 * Wraps a FrameLayout as the refreshable view and allows a pull-down only when nothing visible
 * inside it can still scroll up.
 */
package com.baidu.searchbox.discovery.novel.tab.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * Pull-to-refresh frame around a web tab's page; a pull starts only when the page is at its top.
 */
public class NovelWebTabPullToRefreshView extends PullToRefreshBase<FrameLayout> {

    public NovelWebTabPullToRefreshView(Context context) {
        super(context);
    }

    @Override
    public FrameLayout createRefreshableView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public boolean isReadyForPullDown() {
        return !canScrollUp(refreshableView);
    }

    /**
     * Checks the view and then, depth first, its descendants. A view that is not VISIBLE counts as
     * not scrollable along with its children, and the first visible one that can scroll toward the
     * top (direction -1) makes the result true, which blocks the pull.
     */
    public static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
