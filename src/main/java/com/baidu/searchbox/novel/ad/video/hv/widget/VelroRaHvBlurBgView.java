/*
 * Shows a blurred copy of an image URL in an image view from the inflated layout. setImageUrl
 * stores the URL and loads it at once. updateTheme reloads the same URL on later theme updates.
 * The theme update at init is turned off, so nothing loads before a URL is set.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import image.ImageLoader;

import app.novel.ui2.Logger;

public class VelroRaHvBlurBgView extends BaseNovelCustomView {
    public NovelContainerImageView blurImageView;
    /**
     * URL to blur; while it is null or empty, updateTheme does nothing.
     */
    public String imageUrl;

    @Override
    public void initListeners() {
    }

    public VelroRaHvBlurBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_hv_blur_bg;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // Until this runs, blurImageView is null and both getDrawable and updateTheme skip it.
        this.blurImageView = (NovelContainerImageView) findViewById(R.id.sdv_blur_bg);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {
    }

    /**
     * Returns null when the image view was not found in the layout.
     */
    public Drawable getDrawable() {
        if (this.blurImageView != null) {
            return this.blurImageView.getDrawable();
        }
        return null;
    }

    @Override
    public void updateTheme() {
        if (this.blurImageView != null && !TextUtils.isEmpty(this.imageUrl)) {
            NovelContainerImageView imageView = this.blurImageView;
            String url = this.imageUrl;
            try {
                if (!TextUtils.isEmpty(url)) {
                    // A bad URI or a loader failure is caught and logged as a warning, so
                    // updateTheme never throws.
                    Uri uri = Uri.parse(url);
                    // blur radius 20
                    ImageLoader.getInstance().loadBlurImage(uri, imageView, 20);
                }
            } catch (Exception e) {
                Logger.warn(e.toString());
            }
        }
    }

    /**
     * This loads right away, so the view skips the theme update at init.
     */
    public void setImageUrl(String imageUrl) {
        // Stored before updateTheme runs, because updateTheme reads the field rather than taking a
        // parameter.
        this.imageUrl = imageUrl;
        updateTheme();
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public boolean updateThemeOnInit() {
        return false;
    }
}
