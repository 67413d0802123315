package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.runtime.NightModeHelper;

import galvenor.NovelViewRefresher;

import util.ReaderHelper;

/**
 * Base of the novel's custom views. The constructor reads the attributes, inflates the layout into
 * this view, then runs initViews, initListeners and initData, and applies the theme.
 */
public abstract class BaseNovelCustomView extends FrameLayout {

    public BaseNovelCustomView(Context context) {
        this(context, null);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from the superclass constructor, so subclass field initialisers have not run yet
        // when these hooks execute. attrs is null from the one-argument constructor.
        initAttrs(attrs);
        int layoutId = getLayoutId();
        // A layout id of 0 leaves the view empty.
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        // Views exist before listeners are attached, and data loads after both.
        initViews();
        initListeners();
        initData();
        // Views that follow night mode re-apply their theme on each change.
        if (supportsNightMode()) {
            ReaderHelper.registerListener(this, new NovelViewRefresher(this));
        }
        // Runs last, after initData. Override updateThemeOnInit to skip it.
        if (updateThemeOnInit()) {
            updateTheme();
        }
    }

    public abstract void initAttrs(AttributeSet attrs);

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public abstract void updateTheme();

    public boolean supportsNightMode() {
        return false;
    }

    public boolean updateThemeOnInit() {
        return true;
    }

    public boolean isNightMode() {
        return NightModeHelper.isReady();
    }
}
