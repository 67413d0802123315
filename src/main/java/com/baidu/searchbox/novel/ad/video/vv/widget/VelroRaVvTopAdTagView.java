/*
 * Ad tag text at the top of the video ad. It only finds the TextView and recolours it when the
 * theme changes.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class VelroRaVvTopAdTagView extends BaseNovelCustomView {
    public TextView adTagText;

    public VelroRaVvTopAdTagView(Context context, AttributeSet attrs) {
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
        this.adTagText = findViewById(R.id.tv_ad_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_top_ad_tag;
    }

    /**
     * Night mode gives Integer.MAX_VALUE, which as ARGB is 0x7FFFFFFF, white at about half
     * opacity; day mode gives opaque white. Nothing happens before initViews has run.
     */
    @Override
    public void updateTheme() {
        boolean night = isNightMode();
        if (this.adTagText != null) {
            this.adTagText.setTextColor(night
                    ? Integer.MAX_VALUE
                    : 0xffffffff);
        }
    }
}
