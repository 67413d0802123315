/*
 * Base for the ad video's bottom bar. Every BaseNovelCustomView init hook gets an empty body here,
 * so a size variant overrides only the hooks it needs.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

/**
 * The ad video's bottom bar; the size variants give its layout.
 */
public abstract class VelroRaVvBottomViewLarge extends BaseNovelCustomView {

    public VelroRaVvBottomViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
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
