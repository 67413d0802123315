/*
 * Reader top-notice banner in the second operation style. It binds one image and a mask view and
 * switches off the image's global color filter. Each theme update shows the mask only in night
 * mode, and the image itself is never changed by the theme.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * 运营版2
 */
public class NovelReaderTopNoticeViewOptB extends NovelReaderTopNoticeBaseView {
    public View nightMaskView;
    public NovelContainerImageView imageView;

    public NovelReaderTopNoticeViewOptB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        nightMaskView = findViewById(R.id.v_night_mask);
        imageView = findViewById(R.id.sd_img);
        if (imageView != null) {
            imageView.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_operation_b;
    }

    @Override
    public void updateTheme() {
        boolean isNight = isNightMode();
        if (nightMaskView != null) {
            nightMaskView.setVisibility(isNight ? VISIBLE : GONE);
        }
    }
}
