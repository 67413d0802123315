/*
 * Reader top-notice banner for VIP content. initViews binds the title, description, button,
 * placeholder and mask views, then has a BackgroundLoader fill the banner layout from the named
 * day background resource. updateTheme never reloads that background; night mode only recolors the
 * placeholder and shows the mask.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.overlay.BackgroundLoader;

public class NovelReaderTopNoticeViewVIP extends NovelReaderTopNoticeBaseView {

    public View topPlaceholderView;
    public RelativeLayout bannerLayout;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public View nightMaskView;

    public NovelReaderTopNoticeViewVIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonView = findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        // A new loader is made on each initViews call, and the banner is passed even when its
        // lookup found nothing.
        BackgroundLoader loader = new BackgroundLoader();
        loader.loadBackground(getContext(), getResources(), bannerLayout,
                "novel_bg_reader_top_notice_view_vip_day");
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_vip;
    }

    @Override
    public void updateTheme() {
        boolean isNight = isNightMode();
        if (topPlaceholderView != null) {
            // Uses the same two placeholder colors as the first operation style, picked by the
            // night-mode flag.
            topPlaceholderView.setBackgroundColor(isNight? 0xFF100A08: 0xFFFDF0EB);
        }
        if (nightMaskView != null) {
            nightMaskView.setVisibility(isNight? VISIBLE: GONE);
        }
    }
}
