/*
 * Reader top-notice banner in the first operation style. It supplies its layout id, binds its
 * child views in initViews and restyles them in updateTheme from the base view's night-mode flag.
 * By day the background image loads from imageUrl; at night it uses a bundled drawable, and a mask
 * view is shown only then.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * 运营版1
 */
public class NovelReaderTopNoticeViewOptA extends NovelReaderTopNoticeBaseView {
    public View nightMaskView;
    public View topPlaceholderView;
    public NovelContainerImageView backgroundImage;
    public NovelContainerImageView iconImage;
    public TextView titleView;
    public TextView descView;
    public NovelContainerImageView buttonBgImage;
    public TextView buttonView;
    /**
     * Remote background address. While it is null or empty, updateTheme leaves the background
     * image as the layout set it, in both modes.
     */
    public String imageUrl;

    public NovelReaderTopNoticeViewOptA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        topPlaceholderView = findViewById(R.id.v_top_placeholder_view);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonView = findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        backgroundImage = findViewById(R.id.sd_background);
        iconImage = findViewById(R.id.sd_icon);
        buttonBgImage = findViewById(R.id.sd_button_bg);
        // findViewById returns null when the layout lacks an id, so each image is checked before
        // its global color filter is switched off.
        if (backgroundImage != null) {
            backgroundImage.setUseGlobalColorFilter(false);
        }
        if (iconImage != null) {
            iconImage.setUseGlobalColorFilter(false);
        }
        if (buttonBgImage != null) {
            buttonBgImage.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_operation_a;
    }

    @Override
    public void updateTheme() {
        boolean isNight = isNightMode();
        if (topPlaceholderView != null) {
            // The placeholder strip gets one fixed opaque color at night and another by day.
            topPlaceholderView.setBackgroundColor( isNight? 0xFF100A08: 0xFFFDF0EB);
        }
        if (backgroundImage != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                // At night a local drawable replaces the remote image; a later day-mode call loads
                // imageUrl again.
                if (isNight) {
                    backgroundImage.setImageResource(R.drawable.novel_bg_reader_top_notice_operate_a_night);
                } else {
                    backgroundImage.setImageURI(imageUrl);
                }
            }
        }
        if (nightMaskView != null) {
            nightMaskView.setVisibility(isNight ? VISIBLE : GONE);
        }
    }
}
