package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * The scrolling tab bar over a view pager. Its one child is the row of tabs; a tab is a plain text
 * item or a text item in a frame for a new-tips mark.
 */
public class NovelBdPagerTabBar extends HorizontalScrollView {
    public final AdapterLinearLayout tabRow;

    public NovelBdPagerTabBar(Context context) {
        super(context);
        // The bar scrolls sideways but shows no scroll bar.
        setHorizontalScrollBarEnabled(false);
        tabRow = new AdapterLinearLayout(context);
        // The row wraps its width so it can grow wider than the bar and scroll. It matches the
        // bar's height.
        addView(tabRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** A tab's title. */
    public static class PagerTabBarItem extends TextView {
        public PagerTabBarItem(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }
    }

    /** A tab whose title item sits in a frame that can also hold a new-tips mark. */
    public static class PagerNewTipsTabBarItem extends FrameLayout {
        private final PagerTabBarItem item;

        public PagerNewTipsTabBarItem(Context context) {
            super(context);
            item = new PagerTabBarItem(context);
            // The title is centred in the frame, so a mark added to the frame can sit over it.
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }

        public PagerTabBarItem getPagerTabBarItem() {
            return item;
        }
    }
}
