/*
 * An end-frame overlay for a video ad that shows an icon, a name, a download button and a
 * next-page button, and sends clicks to an AdPlayerListener. The icon, the name and the next-page
 * button each call their own listener method. Any other click on the layer, including one on the
 * root itself, calls onLayerClick. updateTheme sets the overlay and name colors for night or day
 * and loads the icon URL.
 */
package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import advideo.AdPlayerListener;

public class VelroRaHvEndFrameLayerView extends BaseNovelCustomView implements View.OnClickListener {
    /**
     * Receives every click callback and supplies showNextPage; while it is null, clicks are
     * ignored.
     */
    public AdPlayerListener endFrameListener;
    public String iconUrl;
    public NovelContainerImageView iconView;
    public NovelNoPaddingTextView nameView;
    public VelroRaHvNextPageBtnView nextPageBtn;
    public View rootLayout;

    public VelroRaHvEndFrameLayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_hv_end_frame_layer;
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        this.rootLayout = findViewById(R.id.end_frame_root_layout);
        this.iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        this.nameView = (NovelNoPaddingTextView) findViewById(R.id.tv_name);
        NovelDownloadBtnDefaultView downloadBtn = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        this.nextPageBtn = (VelroRaHvNextPageBtnView) findViewById(R.id.novel_next_page_btn);
        // endFrameListener is read only here, so setting it after initViews leaves the button's
        // visibility as the layout set it. Both the listener and the button must exist for
        // showNextPage to apply.
        if (!(this.endFrameListener == null || this.nextPageBtn == null)) {
            this.nextPageBtn.setVisibility(this.endFrameListener.showNextPage ? View.VISIBLE : View.GONE);
        }
    }

    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Views are matched by identity against the stored fields, so only the exact instances
        // found in initViews get their own callback.
        if (view == this.iconView) {
            if (this.endFrameListener != null) {
                this.endFrameListener.onIconClick();
            }
        } else if (view == this.nameView) {
            if (this.endFrameListener != null) {
                this.endFrameListener.onNameClick();
            }
        } else if (view == this.nextPageBtn) {
            if (this.endFrameListener != null) {
                this.endFrameListener.onNextPageClick();
            }
        } else if (this.endFrameListener != null) {
            this.endFrameListener.onLayerClick();
        }
    }

    @Override
    public void initListeners() {
        // The layer listens to its own clicks, so taps outside the child views reach onLayerClick.
        setOnClickListener(this);
        if (this.iconView != null) {
            this.iconView.setOnClickListener(this);
        }
        if (this.nameView != null) {
            this.nameView.setOnClickListener(this);
        }
        if (this.nextPageBtn != null) {
            this.nextPageBtn.setOnClickListener(this);
        }
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void updateTheme() {
        boolean g = isNightMode();
        if (this.rootLayout != null) {
            // Night and day use two different fixed ARGB colors for the overlay background.
            this.rootLayout.setBackgroundColor(g ? -872415232 : -1728053248);
        }
        // iconUrl is read only here, so updateTheme must run after it is set for the icon to appear.
        if (this.iconView != null && !TextUtils.isEmpty(this.iconUrl)) {
            this.iconView.setImageURI(this.iconUrl);
        }
        if (this.nameView != null) {
            // The name text uses the same night and day color pair as the next-page button text.
            this.nameView.setTextColor(g ? Integer.MAX_VALUE : -1);
        }
    }
}
