/*
 * Label on the video ad for the remaining time. This view only finds its TextView and colours it
 * for the theme; it sets no text itself.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class VelroRaVvRemainTimeView extends BaseNovelCustomView {
    public TextView remainTimeText;

    public VelroRaVvRemainTimeView(Context context, AttributeSet attrs) {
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
        this.remainTimeText = findViewById(R.id.tv_ad_remain_time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_remain_time;
    }

    /**
     * At night the colour is Integer.MAX_VALUE, which is 0x7FFFFFFF, a half-transparent white in
     * ARGB; by day it is opaque white.
     */
    @Override
    public void updateTheme() {
        boolean night = isNightMode();
        if (this.remainTimeText != null) {
            this.remainTimeText.setTextColor(night
                    ? Integer.MAX_VALUE
                    : 0xffffffff);
        }
    }
}
