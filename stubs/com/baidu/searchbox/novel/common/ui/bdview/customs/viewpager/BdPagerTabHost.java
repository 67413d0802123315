/*
 * Stands in for the host UI kit's pager tab host: a bar of title tabs with a selection indicator
 * above a ViewPager; tapping a tab or swiping a page selects both.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import pagertab.TabItem;

public class BdPagerTabHost extends LinearLayout {

    public interface TabChangeListener {
        void onPageSelected(int index);

        void onPageScrollStateChanged(int state);
    }

    private final TabBar tabBar;
    private final View divider;
    private final ViewPager pager;
    private TabChangeListener listener;
    private ColorStateList textColor;
    private int textSize;
    private boolean boldWhenSelect;
    private int selected;

    /** The flags of the host's constructor are not needed here. */
    public BdPagerTabHost(Context context, boolean a, boolean b, boolean c) {
        super(context);
        setOrientation(VERTICAL);
        tabBar = new TabBar(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void addTab(TabItem item) {
        TextView tab = new TextView(getContext());
        tab.setText(item.title);
        tab.setGravity(Gravity.CENTER);
        final int index = tabBar.getChildCount();
        tab.setOnClickListener(v -> setCurrentItem(index));
        tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        styleTabs();
    }

    public void selectTab(int index) {
        selected = index;
        styleTabs();
    }

    public void setCurrentItem(int index) {
        selectTab(index);
        pager.setCurrentItem(index);
    }

    public int getTabCount() {
        return tabBar.getChildCount();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setPagerAdapter(PagerAdapter adapter, int index) {
        pager.setAdapter(adapter);
        setCurrentItem(index);
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.listener = listener;
    }

    public void setTabTextColor(ColorStateList color) {
        textColor = color;
        styleTabs();
    }

    public void setTabTextSize(int px) {
        textSize = px;
        styleTabs();
    }

    public void setBoldWhenSelect(boolean bold) {
        boldWhenSelect = bold;
        styleTabs();
    }

    public void setTabBarHeight(int px) {
        tabBar.getLayoutParams().height = px;
        tabBar.requestLayout();
    }

    public void setTabBarBackground(Drawable drawable) {
        tabBar.setBackground(drawable);
    }

    public void setTabBarBackgroundColor(int color) {
        tabBar.setBackgroundColor(color);
    }

    public void setDividerBackground(int color) {
        divider.setBackgroundColor(color);
    }

    /** The indicator under the selected tab: its colour, its width as a share of the tab, its height. */
    public void setIndicatorStyle(int color, float widthRatio, float height) {
        tabBar.paint.setColor(color);
        tabBar.widthRatio = widthRatio;
        tabBar.height = height;
        tabBar.invalidate();
    }

    /** The selected tab's background. */
    public void setPageIndicatorDrawable(int resId) {
        tabBar.indicatorRes = resId;
        styleTabs();
    }

    public void enableTabLayout(boolean enable) {
        tabBar.setEnabled(enable);
    }

    public void layoutTabs() {
        tabBar.requestLayout();
    }

    private void styleTabs() {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            boolean on = i == selected;
            tab.setSelected(on);
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setTypeface(null, on && boldWhenSelect ? Typeface.BOLD : Typeface.NORMAL);
            if (tabBar.indicatorRes != 0) {
                tab.setBackgroundResource(on ? tabBar.indicatorRes : 0);
            }
        }
        tabBar.invalidate();
    }

    private final class TabBar extends LinearLayout {
        final Paint paint = new Paint();
        float widthRatio;
        float height;
        int indicatorRes;

        TabBar(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(selected);
            if (tab != null && height > 0 && widthRatio > 0) {
                float w = tab.getWidth() * widthRatio;
                float left = tab.getLeft() + (tab.getWidth() - w) / 2;
                canvas.drawRect(left, getHeight() - height, left + w, getHeight(), paint);
            }
        }
    }
}
