package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * The scrolling tab bar over a view pager. Its one child is the row of tabs; a tab is a plain text
 * item or a text item with a new-tips dot.
 */
public class NovelBdPagerTabBar extends HorizontalScrollView {
    public final AdapterLinearLayout tabRow;

    public NovelBdPagerTabBar(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        tabRow = new AdapterLinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** A tab's title. */
    public static class PagerTabBarItem extends TextView {
        public PagerTabBarItem(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }
    }

    /** A tab's title with a dot that tells of news on its page. */
    public static class PagerNewTipsTabBarItem extends FrameLayout {
        private final PagerTabBarItem item;
        private final View tipsDot;

        public PagerNewTipsTabBarItem(Context context, View tipsDot) {
            super(context);
            item = new PagerTabBarItem(context);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            this.tipsDot = tipsDot;
            addView(tipsDot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }

        public PagerTabBarItem getPagerTabBarItem() {
            return item;
        }

        public void showTips(boolean show) {
            tipsDot.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
