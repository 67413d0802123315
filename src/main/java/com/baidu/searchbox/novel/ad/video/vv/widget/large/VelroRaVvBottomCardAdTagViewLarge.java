package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * The ad video's card's ad tag; the size variants give its layout.
 */
public abstract class VelroRaVvBottomCardAdTagViewLarge extends BaseNovelCustomView {
    /** The tag's background; the layouts give it no id, so it stays unbound. */
    public RelativeCardView tagBackgroundView;
    public TextView tagTextView;

    public VelroRaVvBottomCardAdTagViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These hooks do nothing here. Variants override the ones they need.
     */
    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        // Runs after the variant's layout is inflated. Stays null if that layout has no tv_ad_tag.
        tagTextView = findViewById(R.id.tv_ad_tag);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateTheme() {
    }
}
