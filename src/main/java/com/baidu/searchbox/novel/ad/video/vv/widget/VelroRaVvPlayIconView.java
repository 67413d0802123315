/*
 * Play icon on the video ad: one ImageView whose drawable switches between a day version and a
 * night version.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class VelroRaVvPlayIconView extends BaseNovelCustomView {
    public ImageView playIcon;

    public VelroRaVvPlayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        this.playIcon = findViewById(R.id.iv_play_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_play_icon;
    }

    /**
     * Reads isNightMode on each call and swaps the drawable. It is skipped when the icon has not
     * been found, for example before initViews.
     */
    @Override
    public void updateTheme() {
        if (this.playIcon != null) {
            this.playIcon.setImageResource(isNightMode()
                    ? R.drawable.novel_ic_video_play_icon_night
                    : R.drawable.novel_ic_video_play_icon_day);
        }
    }
}
