/*
 * Drives one home tab through bindSpec and setChecked. bindSpec inflates the layout, keeps the
 * spec, colours the title through applyTheme, creates the normal and checked icon providers and
 * makes the icon of the spec's state opaque. setChecked changes spec.selected, swaps the two
 * icons' alpha and animates the title from its old colour to the new one. Both state colours are
 * resolved once and kept in the cache fields. Attaching to the window registers a
 * TabItemStateListener with ReaderHelper, and detaching releases it.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.hometabs.CheckedIconProvider;
import app.hometabs.IconProvider;
import app.hometabs.NormalIconProvider;
import app.hometabs.TabItemSpec;
import app.hometabs.TabItemStateListener;
import app.hometabs.TextColorAnimatorListener;
import app.runtime.NightModeHelper;
import novel.util.NovelUtil;
import util.ReaderHelper;

/**
 * One tab of the home tab bar: an icon for each state and a title, themed for day and night.
 */
public class BaseTabItemView extends TabItemViewLayout {

    public Context context;

    public TextView titleView;

    public TabItemSpec tabSpec;

    public IconProvider normalIconProvider;

    public IconProvider checkedIconProvider;

    public IconProvider loadingIconProvider;

    /** Title colours resolved for the current mode; cleared when the mode changes. */
    public Integer normalThemeCache;

    public Integer checkedThemeCache;

    public Integer textThemeCache;

    public BaseTabItemView(Context context) {
        super(context);
        this.context = context;
    }

    public static TextView getTitleView(BaseTabItemView view) {
        return view.titleView;
    }

    /** Sets the title colour of the spec's state, resolving the colours once per mode. */
    public static void applyTheme(BaseTabItemView view, TabItemSpec spec, boolean isNightMode) {
        // Both colours are resolved together when either cache is empty; after that, only the
        // choice between them changes.
        if (view.normalThemeCache == null || view.checkedThemeCache == null) {
            view.normalThemeCache = NovelUtil.getThemeColor(spec.textColorRes);
            view.checkedThemeCache = NovelUtil.getThemeColor(spec.iconPaddingRes);
        }
        view.textThemeCache = spec.selected ? view.checkedThemeCache : view.normalThemeCache;
        if (view.titleView != null) {
            view.titleView.setTextColor(view.textThemeCache);
        }
    }

    public void bindSpec(TabItemSpec spec) {
        // The layout is inflated even for a null spec, so titleView is always set; with no spec,
        // tabSpec stays null and setChecked returns early.
        LayoutInflater.from(context).inflate(R.layout.novel_home_tab_item_layout_b, this, true);
        titleView = (TextView) findViewById(R.id.home_tab_item_textview);
        if (spec == null) {
            return;
        }
        tabSpec = spec;
        titleView.setText(spec.title);
        applyTheme(this, spec, NightModeHelper.isReady());
        normalIconProvider = new NormalIconProvider(this, spec);
        checkedIconProvider = new CheckedIconProvider(this, spec);
        ((ImageView) (spec.selected ? checkedIconProvider : normalIconProvider).get()).setAlpha(1.0F);
    }

    /** Shows the icon of the new state and fades the title to its colour. */
    public void setChecked(boolean checked) {
        // Returns when nothing was bound or the state already matches, so a repeated call starts
        // no new animation.
        if (tabSpec == null || tabSpec.selected == checked) {
            return;
        }
        tabSpec.selected = checked;
        ((ImageView) checkedIconProvider.get()).setAlpha(checked ? 1.0F : 0.0F);
        ((ImageView) normalIconProvider.get()).setAlpha(checked ? 0.0F : 1.0F);
        // The start colour is read before applyTheme overwrites textThemeCache with the new
        // state's colour.
        int from = textThemeCache != null ? textThemeCache : titleView.getCurrentTextColor();
        applyTheme(this, tabSpec, NightModeHelper.isReady());
        // ofArgb interpolates each ARGB channel between the two colours over 200 ms, and each
        // frame goes to TextColorAnimatorListener.
        ValueAnimator animator = ValueAnimator.ofArgb(from, textThemeCache);
        animator.addUpdateListener(new TextColorAnimatorListener(this));
        animator.setDuration(200L);
        animator.start();
    }

    public Drawable loadDrawable(int id) {
        return NovelUtil.getTintedDrawable(id);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach is paired with the release on detach, so the listener lives as
        // long as the view is in a window.
        ReaderHelper.registerListener(this, new TabItemStateListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderHelper.releaseResource(this);
    }
}
