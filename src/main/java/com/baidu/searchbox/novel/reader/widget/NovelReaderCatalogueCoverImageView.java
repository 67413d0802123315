/*
 * Shows a book's cover on the reader's catalogue page. initViews finds the cover image and sets
 * its stroke color from the theme. setImageUrl stores the URL and calls updateTheme, which loads
 * the image whenever the cover view exists and the URL is non-empty.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.util.NovelUtil;

/**
 * 目录页的书籍封面
 */
public class NovelReaderCatalogueCoverImageView extends BaseNovelCustomView {

    public String imageUrl;
    public NovelTemplateImageCover coverView;

    public NovelReaderCatalogueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        coverView = (NovelTemplateImageCover) findViewById(R.id.sdv_image_view);
        // The stroke color is read from the theme only here; updateTheme does not refresh it.
        coverView.setStrokeColor(NovelUtil.getThemeColor(R.color.GC59));
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_catalogue_cover_image;
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void updateTheme() {
        // A null or empty URL is skipped, so the previously loaded image stays. A URL set before
        // the cover view is found is loaded on the next updateTheme.
        if (coverView != null && !TextUtils.isEmpty(imageUrl)) {
            coverView.setImageURI(imageUrl);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        updateTheme();
    }
}
