/*
 * Provides the gift-reward top notice, which keeps the base class's upward-swipe handling.
 * initViews finds the placeholder, title, button, night mask, icon and banner, and turns off the
 * global color filter for the icon. It then loads the banner's day background once by name.
 * updateTheme changes only the placeholder color and the night-mask visibility; the banner
 * background stays as loaded in initViews.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.reader.overlay.BackgroundLoader;

/**
 * 礼物打赏提示
 */
public class NovelReaderTopNoticeViewGiftReward extends NovelReaderTopNoticeBaseView {

    public View placeholderView;
    public TextView titleView;
    public TextView buttonView;
    public NovelContainerImageView iconView;
    public RelativeLayout bannerLayout;
    public View nightMaskView;

    public NovelReaderTopNoticeViewGiftReward(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        buttonView = (TextView) findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        // The icon id here is sd_icon, unlike the add-shelf notice's sdv_icon.
        iconView = (NovelContainerImageView) findViewById(R.id.sd_icon);
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner_layout);
        if (iconView != null) {
            iconView.setUseGlobalColorFilter(false);
        }
        BackgroundLoader bgloader = new BackgroundLoader();
        // The banner background is resolved from a drawable name when the views are built, not per
        // theme.
        bgloader.applyBackground(this.getContext(), getResources(), bannerLayout, "novel_bg_reader_top_notice_view_gift_reward_day");
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_gift_reward;
    }

    @Override
    public void updateTheme() {
        boolean nightMode = isNightMode();
        if (placeholderView != null) {
            // Opaque dark placeholder color at night and opaque light color by day.
            placeholderView.setBackgroundColor(nightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (nightMaskView != null) {
            // In night mode the mask is shown over the content, dimming the day banner background;
            // by day it is GONE.
            nightMaskView.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        }
    }
}
