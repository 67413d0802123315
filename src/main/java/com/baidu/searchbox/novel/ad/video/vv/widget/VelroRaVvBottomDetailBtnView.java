/*
 * Highlights the detail button of the in-reader video ad. postHighlight queues a DetailRunnable
 * holding this view on the NovelStatUtils executor, and startHighlightAnimation fades the card
 * background from its normal colour to its highlight colour, with separate day and night values.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.example.novelaarmerge.R;

import app.rewardvideo.NovelStatUtils;

import callback.DetailRunnable;

import callback.DetailAnimationCallback;

import novel.util.NovelUtil;

import app.novel.ui2.Logger;

public class VelroRaVvBottomDetailBtnView extends NovelAdInnerDetailBtnView {

    public VelroRaVvBottomDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_detail_btn;
    }

    @Override
    public void postHighlight() {
        NovelStatUtils.postToExecutor(new DetailRunnable(this));
    }

    @Override
    public void startHighlightAnimation() {
        boolean isNight = isNightMode();
        // Cleared before the animation starts, so it stays false even if the animation call then
        // throws.
        this.waiting = false;
        try {
            // Uses the same colours as the download button's normal and open styles: by day
            // 0x33FFFFFF to 0xFFFF5519, at night 0x19FFFFFF to 0xFF773214. Any exception is only
            // logged.
            NovelUtil.animateBackgroundColor(
                    this.rootCard,
                    isNight ? 0x19FFFFFF : 0x33FFFFFF,
                    isNight ? 0xFF773214 : 0xFFFF5519,
                    1000,
                    new DetailAnimationCallback(this)
            );
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }
}
