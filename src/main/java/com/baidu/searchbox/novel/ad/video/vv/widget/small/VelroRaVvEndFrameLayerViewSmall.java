/*
 * Small end-frame layer that reuses the large end frame and adds a download button, showing either
 * that button or the primary and secondary views depending on the end-frame state.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.VelroRaVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.example.novelaarmerge.R;

import adhandler.EndFrameState;

public class VelroRaVvEndFrameLayerViewSmall extends VelroRaVvEndFrameLayerViewLarge {

    public NovelDownloadBtnDefaultView downloadButton;

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * The parent's views are found first, so primaryView and secondaryView are available before
     * their visibility is set.
     */
    @Override
    public void findViews() {
        super.findViews();
        downloadButton = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn_4_illegal);
        // With no state provider, visibility stays as the layout declares; the cast requires the
        // provider to be an EndFrameState.
        if (stateProvider != null) {
            // When illegal is true, the primary and secondary views show and the download button
            // hides; when false, it is the reverse.
            boolean isIllegal = ((EndFrameState) stateProvider).illegal;
            if (primaryView != null) {
                primaryView.setVisibility(isIllegal ? VISIBLE : GONE);
            }
            if (secondaryView != null) {
                secondaryView.setVisibility(isIllegal ? VISIBLE : GONE);
            }
            if (downloadButton != null) {
                downloadButton.setVisibility(isIllegal ? GONE : VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_small;
    }

    public VelroRaVvEndFrameLayerViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
