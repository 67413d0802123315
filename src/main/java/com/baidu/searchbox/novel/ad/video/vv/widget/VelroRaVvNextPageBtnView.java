/*
 * Next-page button on the video ad: a single TextView whose outline drawable and text colour
 * follow day or night mode.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class VelroRaVvNextPageBtnView extends BaseNovelCustomView {
    public TextView nextPageText;

    public VelroRaVvNextPageBtnView(Context context, AttributeSet attrs) {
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
        this.nextPageText = findViewById(R.id.tv_next_page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_next_page_btn;
    }

    /**
     * At night this uses the 7fffffff-named stroke drawable and Integer.MAX_VALUE (0x7FFFFFFF,
     * half-transparent white); by day it uses the ffffffff-named drawable and opaque white.
     * Nothing happens before initViews has found the text.
     */
    @Override
    public void updateTheme() {
        boolean night = isNightMode();
        if (this.nextPageText != null) {
            this.nextPageText.setBackgroundResource(night
                    ? R.drawable.novel_bg_shape_stroke_color_7fffffff_corners_4
                    : R.drawable.novel_bg_shape_stroke_color_ffffffff_corners_4);
            this.nextPageText.setTextColor(night ? Integer.MAX_VALUE : 0xffffffff);
        }
    }
}
