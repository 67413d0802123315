/*
 * A next-page button view that inflates its layout and finds its text view. On a theme update it
 * swaps the stroke background and the text color between night and day.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class VelroRaHvNextPageBtnView extends BaseNovelCustomView {
    public TextView nextPageText;

    @Override
    public void initListeners() {
    }

    public VelroRaHvNextPageBtnView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_hv_next_page_btn;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        this.nextPageText = (TextView) findViewById(R.id.tv_next_page);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {
    }

    @Override
    public void updateTheme() {
        boolean g = isNightMode();
        if (this.nextPageText != null) {
            // Night picks the 7fffffff stroke drawable and day the ffffffff one; both have 4
            // corners in their names.
            this.nextPageText.setBackgroundResource(g ? R.drawable.novel_bg_shape_stroke_color_7fffffff_corners_4 : R.drawable.novel_bg_shape_stroke_color_ffffffff_corners_4);
            // Same night and day text colors as the name in the end-frame layer, so the two stay
            // matched.
            this.nextPageText.setTextColor(g ? Integer.MAX_VALUE : -1);
        }
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }
}
