/*
 * Full-size overlay drawn over an ad video: it inflates its layout, finds the play icon, voice
 * toggle, bottom bar and card, and animates layout changes in the card container. A click on the
 * voice view unmutes the player and reports "openvoice". A click anywhere else on the layer opens
 * an ad page chosen from the handler's URLs, and sometimes from playback progress, then reports
 * the click and a jump. setHandlerEvent schedules a hide task after 3 s and a close task after 7.5
 * s, first cancelling any pending ones. The listener and videoPlayer fields are assigned from
 * outside this class and are both null-checked before use.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.video.vv.widget.VelroRaVvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.vv.widget.VelroRaVvVoiceView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import app.config4.ClickThrottle;
import novel.thread.model.AdExtraConfig;
import app.reader.stub.CardListener;
import novel.util.NovelUtil;
import ad.video.player.AdClickTracker;
import app.novel.ui2.Logger;
import ok.MaskLayerHideTask;
import download.PlayerEvent;
import pk.AdActionHandler;
import adhandler.AdVideoActionHandler;
import ad.model.AdItem;

public class VelroRaVvMaskLayerViewLarge extends BaseNovelCustomView implements View.OnClickListener {

    /**
     * Pending hide task and the handler it was posted to, kept so the next setHandlerEvent call
     * can cancel it before posting again.
     */
    public Handler hideHandler;
    public Runnable hideRunnable;
    /**
     * Pending close task and its handler, managed the same way as the hide pair but posted at 7500
     * ms.
     */
    public Handler closeHandler;
    public Runnable closeRunnable;

    public VelroRaVvVoiceView voiceView;
    public VelroRaVvBottomViewLarge bottomView;
    public VelroRaVvCardViewLarge cardView;
    public ImageView playIconView;

    /**
     * Supplies the ad URLs, extra config and reporting; while it is null, a click on the layer
     * body opens nothing and reports nothing.
     */
    public AdVideoActionHandler listener;
    /**
     * May be null; onClick then uses 0 for both position and duration.
     */
    public NovelBaseVideoPlayer videoPlayer;

    @Override
    public void initAttrs(AttributeSet attrs) {}

    @Override
    public void initData() {}

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initListeners() {
        // Clicks on the layer itself fall into onClick's non-voice branch.
        setOnClickListener(this);
        // The voice click is wired only if initViews has already found voiceView.
        if (voiceView != null) {
            voiceView.setOnClickListener(this);
        }
    }

    @Override
    public void initViews() {
        playIconView = (ImageView) findViewById(R.id.iv_play_icon);
        voiceView = (VelroRaVvVoiceView) findViewById(R.id.voice_view);

        VelroRaVvRemainTimeView remainTimeView = (VelroRaVvRemainTimeView) findViewById(R.id.video_remain_time_view);

        bottomView = (VelroRaVvBottomViewLarge) findViewById(R.id.mask_bottom_view);
        cardView = (VelroRaVvCardViewLarge) findViewById(R.id.mask_bottom_card);
        RelativeLayout llCard = (RelativeLayout) findViewById(R.id.mask_bottom_card_layout);
        if (llCard != null){
            // Children of the card container that are added, removed or change visibility animate
            // over 750 ms instead of jumping.
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(750);
            llCard.setLayoutTransition(transition);
        }

    }

    public VelroRaVvMaskLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_mask_layer_large;
    }

    @Override
    public void updateTheme() {
        // Only the play icon follows the day/night theme here.
        boolean isNight = isNightMode();

        if (playIconView != null) {
            playIconView.setImageResource(isNight
                    ? R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
        }
    }

    public void stopVoiceAnimation() {
        if (voiceView != null) {
            voiceView.stopAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // The player is unmuted only when one is attached, but the voice animation stops either
        // way.
        if (view == voiceView) {
            if (videoPlayer != null) {
                NovelBaseVideoPlayer.prepareAudio();
                videoPlayer.setVoiceEnabled(true);
            }
            stopVoiceAnimation();
            if (listener != null) {
                ClickThrottle.isPlayerPaused(videoPlayer);
                listener.reportClick("openvoice");
            }
        } else {
            if (listener != null) {
                // Both stay 0 without a player, so the progress test below sees 0 * 2 > 0 as false
                // and takes the ad URL path.
                int watchingPosition = 0;
                int totalDuration = 0;
                if (videoPlayer != null) {
                    watchingPosition = videoPlayer.getPosition();
                }
                if (videoPlayer != null) {
                    totalDuration = videoPlayer.getDuration();
                }
                AdActionHandler handler = listener;
                AdItem adItem = handler.adItem;
                // Click-tracker state is set before any URL is opened or any report is sent.
                AdClickTracker.setActive(false);
                AdClickTracker.setClickArea(AdClickArea.BUTTON);
                AdExtraConfig extraConfig = handler.extraConfig;
                // With jumpByProgress on, progress matters only when detailUrl is empty; a
                // non-empty detailUrl always wins.
                if (extraConfig != null && extraConfig.jumpByProgress) {
                    if (TextUtils.isEmpty(handler.detailUrl)) {
                        // 播放过半时打开备用详情页，否则打开广告页
                        if (watchingPosition * 2 > totalDuration) {
                            // An empty fallback URL opens nothing, yet the "addetailurl" click is
                            // still reported.
                            if (!TextUtils.isEmpty(handler.fallbackDetailUrl)) {
                                NovelUtil.invokeUrl(handler.fallbackDetailUrl);
                            }
                            handler.reportClick("addetailurl");
                        } else {
                            if (TextUtils.isEmpty(handler.adUrl)) {
                                // Returning here skips reportJump as well.
                                return;
                            }
                            NovelUtil.invokeUrl(handler.adUrl);
                            handler.reportClick("adurl");
                        }
                    } else {
                        NovelUtil.invokeUrl(handler.detailUrl);
                        handler.reportClick("addetailurl");
                    }
                } else if (TextUtils.isEmpty(handler.detailUrl)) {
                    if (TextUtils.isEmpty(handler.adUrl)) {
                        return;
                    }
                    NovelUtil.invokeUrl(handler.adUrl);
                    handler.reportClick("adurl");
                } else {
                    NovelUtil.invokeUrl(handler.detailUrl);
                    handler.reportClick("addetailurl");
                }
                // Reached after every branch that opened, or attempted to open, a page and did not
                // return early.
                handler.reportJump(AdPageType.NOVELDETAIL, AdClickArea.VIDEO);
            }
        }
    }

    public void setHandlerEvent(PlayerEvent action) {
        // new Handler() binds to the calling thread's Looper and throws on a thread without one;
        // the catch logs that failure.
        try {
            if (hideHandler != null && hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
            // Each call restarts both timers, so the hide task runs 3000 ms after the most recent
            // call.
            hideRunnable = new MaskLayerHideTask(this);
            hideHandler = new Handler();
            hideHandler.postDelayed(hideRunnable, 3000);

            if (closeHandler != null && closeRunnable != null) {
                closeHandler.removeCallbacks(closeRunnable);
            }
            closeRunnable = new Runnable() {
                @Override
                public void run() {
                    getCardListener(VelroRaVvMaskLayerViewLarge.this);
                }
            };
            closeHandler = new Handler();
            closeHandler.postDelayed(closeRunnable, 7500);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public static CardListener getCardListener(VelroRaVvMaskLayerViewLarge maskLayer) {
        return null;
    }

    public static VelroRaVvBottomViewLarge getBottomView(VelroRaVvMaskLayerViewLarge maskLayer) {
        // Returns the bottom view found in initViews, which is null if the layout lacks that id.
        return maskLayer.bottomView;
    }
}
