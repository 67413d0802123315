/*
 * Provides the add-to-shelf top notice, which keeps the base class's upward-swipe handling.
 * initViews finds the placeholder, banner, texts, night mask and icon, and turns off the global
 * color filter for the icon. updateTheme switches the placeholder color, the banner drawable and
 * the mask visibility between day and night. Each view is null-checked before use, so views
 * missing from the layout are skipped.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * 加入书架
 */
public class NovelReaderTopNoticeViewAddShelf extends NovelReaderTopNoticeBaseView {

    public View placeholderView;
    public RelativeLayout bannerLayout;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public View nightMaskView;
    public NovelContainerImageView iconView;

    public NovelReaderTopNoticeViewAddShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // These ids must exist in the layout returned by getLayoutId; missing ones stay null and
        // are skipped in updateTheme.
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner_layout);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        buttonView = (TextView) findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        if (iconView != null) {
            // The icon keeps its own colors instead of taking the shared color filter.
            iconView.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_add_shelf;
    }

    @Override
    public void updateTheme() {
        boolean nightMode = isNightMode();
        if (placeholderView != null) {
            // Opaque dark color at night and opaque light color by day, as ARGB values.
            placeholderView.setBackgroundColor(nightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (bannerLayout != null) {
            // The banner background is chosen per mode from a night drawable and a day drawable.
            bannerLayout.setBackgroundResource(nightMode ? R.drawable.novel_bg_reader_top_notice_view_800_night :
                    R.drawable.novel_bg_reader_top_notice_view_800_day);
        }
        if (nightMaskView != null) {
            // The night mask is shown only in night mode and is GONE by day, so it takes no space
            // then.
            nightMaskView.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        }
    }
}
