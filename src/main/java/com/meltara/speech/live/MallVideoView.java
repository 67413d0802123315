/*
 * Plays a product video ad inside a full-screen FrameLayout that belongs to the mall introduce
 * activity, and it shares that activity's video player and progress poller. After construction,
 * adDetail must be assigned before use. showContent then resets the overlay views and the stage,
 * and startPlayback wires the player listener and the poller callback. On each poll, that callback
 * reveals the promotion and introduce panels as playback passes 5, 6 and 9 seconds, and it updates
 * the countdown and skip controls. Near the end of the video it either snapshots the frame and
 * opens one of three landing activities, or it shows the skip control. Taps on buy or trolley open
 * the shop through jumpToShop.
 */
package com.meltara.speech.live;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallBottomPopupLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallPopupLandingActivity;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceNotesLayout;

import app.api.ReportApi;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ad.ReportClient;

import animation.HideViewsListener;
import animation.ScaleUpdateListener;
import animation.TranslationXUpdateListener;
import animation.TranslationYUpdateListener;

import app.ad.action.AppLauncher;
import app.ad.action.CountDownTimer2;
import app.ad.action.DebouncedClickListener;
import app.ad.action.FileIoUtils;
import app.ad.action.ToastUtils;

public class MallVideoView extends FrameLayout {
    /**
     * Besides hosting the view, the activity supplies the player, the poller, the fromReplay flag
     * and accumulatedPlayTime, and it receives the landing result.
     */
    public SpeechVoiceTiktokMallIntroduceActivity activity;
    /**
     * This field is never assigned in this class; startPlayback, jumpToLanding and jumpToShop all
     * read it and its advertGoods, so it must be set first.
     */
    public SingleAdDetailResult adDetail;
    /**
     * This player belongs to the activity, so pausing or muting it here affects the activity's
     * playback as well.
     */
    public IVideoPlayer videoPlayer;
    /**
     * Also owned by the activity; startPlayback gives it the per-poll callback, and cancel stops
     * all stage and countdown updates.
     */
    public CountDownTimer2 progressPoller;

    public ImageView posterView;
    public View countDownLayout;
    public XlxVoiceNotesLayout notesLayout;
    public TextureView playerView;
    public AspectRatioFrameLayout ratioFrame;
    public CheckBox muteCheckBox;

    public ImageView goodsLogoView;
    public TextView goodsNameView;
    public TextView goodsDescView;
    public View introduceLayout;
    public TextView goodsName2View;
    public TextView goodsIntroduceView;
    public Group featureGroup;
    public View googleIntroduceBg;
    public View trolleyLayout;
    public TextView trolleyTipView;
    public TextView trolleySubTipView;
    public TextView promotionView;
    public View promotionLayout;

    public TextView countDownView;
    public TextView skipView;
    public View countDownDivider;
    public View buyLayout;
    public TextView buyView;

    public View adIconAnimView;

    /**
     * 切换阶段
     * 0. 开头
     * 1. 播放超过 5 秒
     * 2. 播放超过 6 秒
     * 3. 播放超过 9 秒
     */
    public int stage = 0;

    /**
     * Holds the most recently started stage animation, so that onAttachedToWindow can cancel one
     * left over from an earlier attach.
     */
    public ValueAnimator slideAnimator;
    public View introduce3Layout;
    public ImageView goodsLogo3View;
    public TextView goodsName3View;
    public TextView goodsIntroduce3View;
    public TextView buy3View;

    public MallVideoView(SpeechVoiceTiktokMallIntroduceActivity activity, AttributeSet attrs) {
        this(activity, null, 0);
    }

    /**
     * The player and poller are read from the activity before inflation; initViews runs after
     * inflation because every findViewById needs the inflated layout.
     */
    public MallVideoView(SpeechVoiceTiktokMallIntroduceActivity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);

        this.activity = activity;
        videoPlayer = activity.getVideoPlayer();
        progressPoller = this.activity.getProgressPoller();

        LayoutInflater.from(activity).inflate(R.layout.xlx_voice_activity_video_mall, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initViews();

    }

    /**
     * Used as the mute checkbox listener; the checked state maps directly to device mute, and the
     * button argument is ignored.
     */
    private void setMuted(CompoundButton buttonView, boolean muted) {
        videoPlayer.setDeviceMuted(muted);
    }

    /**
     * 点击【立即购买】/【底部购物车】 统一的跳转事件
     *
     * @param view 当前视图
     */
    public static void jumpToShop(MallVideoView view) {
        // 跳转电商的时候上报 appInfo
        ReportApi.uploadAppInfo(BaseAppInfo.createFromSingleAdDetail(view.adDetail));
        // Before opening the shop, the app info built from the ad is uploaded and a click event is
        // reported.
        ReportClient.reportEvent("shopping_click");
        SpeechVoiceTiktokMallIntroduceActivity ac = view.activity;
        SingleAdDetailResult result = view.adDetail;
        // The ad's logId, its buy URL type and URL, its package names and its uninstall tips all
        // come from advertGoods, so adDetail and advertGoods must be non-null.
        AppLauncher.openShopping(
                ac,
                result.logId,
                result.advertGoods.getBuyUrlType(),
                view.adDetail.advertGoods.getBuyUrl(),
                view.adDetail.advertGoods.getPackageNames(),
                view.adDetail.advertGoods.getUnInstallTips()
        );
    }

    /**
     * 跳转落地页
     */
    public final void jumpToLanding() {
        // Overlays are hidden before the frame is captured, so the landing page's background shows
        // only the video image.
        hideAdViews();

        // The video keeps playing behind the landing page unless landingPlayVideo is 0.
        if (adDetail.advertGoods.getLandingPlayVideo() == 0) {
            videoPlayer.pause();
        }

        // 截取当前画面
        File bitmapFile = new File(activity.getCacheDir(), adDetail.logId + "-" + videoPlayer.getCurrentPosition() + ".jpg");
        // TextureView.getBitmap returns the frame on screen right now, which becomes the
        // background of the landing page.
        Bitmap bitmap = playerView.getBitmap();
        // Page type 1 opens the full landing activity, type 3 opens the bottom popup, and every
        // other value falls to the popup activity; all three use request code 976 and the same
        // three extras.
        if (adDetail.advertGoods.getPageType() == 1) { // 落地页样式1
            Activity ac = activity;
            SingleAdDetailResult result = adDetail;
            String bitmapFilePath = FileIoUtils.saveBitmapAsJpeg(bitmap, bitmapFile);
            boolean isFromReplay = activity.fromReplay;
            Intent intent = new Intent(ac, SpeechVoiceTiktokMallLandingActivity.class);
            intent.putExtra("data", result);
            intent.putExtra("EXTRA_BACKGROUND_FILE", bitmapFilePath);
            intent.putExtra("EXTRA_FROM_REPLAY", isFromReplay);
            ac.startActivityForResult(intent, 976);
        } else if (adDetail.advertGoods.getPageType() == 3) { // 落地页样式3，底部弹窗样式落地页
            Activity ac = activity;
            SingleAdDetailResult result = adDetail;
            String bitmapFilePath = FileIoUtils.saveBitmapAsJpeg(bitmap, bitmapFile);
            boolean isFromReplay = activity.fromReplay;
            Intent intent = new Intent(ac, SpeechVoiceTiktokMallBottomPopupLandingActivity.class);
            intent.putExtra("data", result);
            intent.putExtra("EXTRA_BACKGROUND_FILE", bitmapFilePath);
            intent.putExtra("EXTRA_FROM_REPLAY", isFromReplay);
            ac.startActivityForResult(intent, 976);
        } else { // 落地页样式2，弹窗样式落地页
            Activity ac = activity;
            SingleAdDetailResult result = adDetail;
            String bitmapFilePath = FileIoUtils.saveBitmapAsJpeg(bitmap, bitmapFile);
            boolean isFromReplay = activity.fromReplay;
            Intent intent = new Intent(ac, SpeechVoiceTiktokMallPopupLandingActivity.class);
            intent.putExtra("data", result);
            intent.putExtra("EXTRA_BACKGROUND_FILE", bitmapFilePath);
            intent.putExtra("EXTRA_FROM_REPLAY", isFromReplay);
            ac.startActivityForResult(intent, 976);
        }
        // Called after the start request for whichever branch ran, so the fade replaces the
        // default activity transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    public final void hideAdViews() {
        // INVISIBLE keeps each view's layout space, so the views around them do not shift; the
        // poster view is not touched here.
        countDownLayout.setVisibility(INVISIBLE);
        adIconAnimView.setVisibility(INVISIBLE);
        notesLayout.setVisibility(INVISIBLE);
        muteCheckBox.setVisibility(INVISIBLE);
        googleIntroduceBg.setVisibility(INVISIBLE);
        promotionLayout.setVisibility(INVISIBLE);
        introduceLayout.setVisibility(INVISIBLE);
        trolleyLayout.setVisibility(INVISIBLE);
        goodsNameView.setVisibility(INVISIBLE);
        goodsDescView.setVisibility(INVISIBLE);
        introduce3Layout.setVisibility(INVISIBLE);
    }

    public final void initViews() {
        posterView = findViewById(R.id.xlx_voice_iv_poster);
        countDownLayout = findViewById(R.id.xlx_voice_layout_count_down);
        notesLayout = findViewById(R.id.xlx_voice_notes);
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        muteCheckBox = findViewById(R.id.xlx_voice_cb_mute);

        goodsDescView = findViewById(R.id.xlx_voice_tv_goods_desc);
        googleIntroduceBg = findViewById(R.id.xlx_voice_iv_google_introduce_bg);
        trolleyLayout = findViewById(R.id.xlx_voice_layout_trolley);
        goodsLogoView = findViewById(R.id.xlx_voice_iv_goods_logo);
        goodsNameView = findViewById(R.id.xlx_voice_tv_goods_name);
        goodsName2View = findViewById(R.id.xlx_voice_tv_goods_name2);
        promotionView = findViewById(R.id.xlx_voice_tv_goods_promotion);
        promotionLayout = findViewById(R.id.xlx_voice_layout_promotion);
        introduceLayout = findViewById(R.id.xlx_voice_layout_introduce);
        goodsIntroduceView = findViewById(R.id.xlx_voice_tv_goods_introduce);
        featureGroup = findViewById(R.id.xlx_voice_gp_feature);
        trolleyTipView = findViewById(R.id.xlx_voice_tv_trolley_tip);
        trolleySubTipView = findViewById(R.id.xlx_voice_tv_trolley_sub_tip);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        skipView = findViewById(R.id.xlx_voice_tv_skip);
        countDownDivider = findViewById(R.id.xlx_voice_count_down_divider);
        buyLayout = findViewById(R.id.xlx_voice_layout_buy);
        buyView = findViewById(R.id.xlx_voice_tv_buy);
        adIconAnimView = findViewById(R.id.xlx_voice_iv_ad_icon_anim);

        // CompoundButton fires this listener only when the checked state actually changes.
        muteCheckBox.setOnCheckedChangeListener(this::setMuted);
        skipView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("video_skip_click");
                // Skipping reports first, then leaves through the landing flow rather than
                // closing. playEnd can later replace this listener with one that finishes the
                // activity.
                jumpToLanding();
            }
        });
        trolleyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                jumpToShop(MallVideoView.this);
            }
        });
        buyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                jumpToShop(MallVideoView.this);
            }
        });

        introduce3Layout = findViewById(R.id.xlx_voice_layout_introduce3);
        goodsLogo3View = findViewById(R.id.xlx_voice_iv_goods_logo3);
        goodsName3View = findViewById(R.id.xlx_voice_tv_goods_name3);
        goodsIntroduce3View = findViewById(R.id.xlx_voice_tv_goods_introduce3);
        buy3View = findViewById(R.id.xlx_voice_tv_buy3);
        // The close button on the stage-3 card hides the card and brings the name and description
        // back, reversing what stage 3 hid.
        findViewById(R.id.xlx_voice_iv_close3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                introduce3Layout.setVisibility(View.GONE);
                goodsNameView.setVisibility(View.VISIBLE);
                goodsDescView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Shows the poster until playReady hides it.
     */
    public void showContent() {
        posterView.setVisibility(VISIBLE);

        // Resets every overlay first, so the promotion, introduce and stage-3 panels stay hidden
        // until the poller reaches their stage.
        hideAdViews();

        countDownLayout.setVisibility(VISIBLE);
        adIconAnimView.setVisibility(VISIBLE);
        notesLayout.setVisibility(VISIBLE);
        muteCheckBox.setVisibility(VISIBLE);
        googleIntroduceBg.setVisibility(VISIBLE);
        trolleyLayout.setVisibility(View.VISIBLE);
        goodsNameView.setVisibility(View.VISIBLE);
        goodsDescView.setVisibility(View.VISIBLE);

        // Resetting to 0 lets the poll callback run the 5, 6 and 9 second transitions again.
        stage = 0;
    }

    public void startPlayback() {
        // Playback starts with only the countdown visible; skip and its divider appear once
        // videoJumpShowTime is reached.
        countDownView.setVisibility(VISIBLE);
        countDownDivider.setVisibility(GONE);
        skipView.setVisibility(GONE);

        // Syncs the checkbox to the player's mute state, which goes back through setMuted only if
        // the value differs.
        muteCheckBox.setChecked(videoPlayer.isMute());
        videoPlayer.setRepeatMode(1);
        SingleAdDetailResult.AdvertGoods goodsInfo = adDetail.advertGoods;
        // Compared below against the playback time in seconds, so this value is read as seconds.
        BigDecimal videoJumpShowTime = new BigDecimal(goodsInfo.getVideoJumpShowTime());

        videoPlayer.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
                posterView.setVisibility(GONE);
            }

            @Override
            public void playEnd(int error) {
                // A non-zero error turns the skip control into a close control that finishes the
                // activity. When skip is already visible it is left as is and still leads to
                // landing.
                if (error != 0) {
                    ToastUtils.showToastIfEnabled("视频加载失败", false);
                    // 显示跳过、关闭
                    countDownLayout.setVisibility(View.VISIBLE);
                    if (skipView.getVisibility() != View.VISIBLE) {
                        skipView.setVisibility(View.VISIBLE);
                        countDownView.setVisibility(View.GONE);
                        // 替换跳过 => 关闭
                        skipView.setText("关闭");
                        skipView.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                activity.finish();
                            }
                        });
                    }
                }
            }
        });

        // Each poll does nothing until the player reports a positive duration; after that, all
        // times are in seconds with three decimals.
        progressPoller.start(new Runnable() {
            @Override
            public void run() {
                if (videoPlayer.getDuration() > 0) {
                    BigDecimal all = new BigDecimal(videoPlayer.getDuration()).divide(BigDecimal.valueOf(1000), 3, RoundingMode.HALF_DOWN);

                    // current1 is this loop's position alone and drives the stages and the end
                    // check. current also adds accumulatedPlayTime and drives only the skip reveal
                    // and the countdown.
                    BigDecimal current1 = new BigDecimal(videoPlayer.getCurrentPosition()).divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP);

                    // 倒计时按 当前播放时间 + 累计播放时间 计算
                    BigDecimal current = new BigDecimal(videoPlayer.getCurrentPosition()).add(BigDecimal.valueOf(activity.accumulatedPlayTime)).divide(new BigDecimal(1000), 3, RoundingMode.HALF_UP);

                    // The order is highest threshold first, and each branch sets the stage, so
                    // each stage fires once. A first poll at 9.5 s jumps from stage 0 straight to
                    // 3, and stages 1 and 2 then never run because stage is already higher.
                    if (current1.compareTo(BigDecimal.valueOf(9)) > 0 && stage < 3) {

                        // 按购买按钮动画类型选择进场特效
                        if (adDetail.advertGoods.getBuyBtnAnimatorType() == 1) {

                            stage = 3;
                            goodsNameView.setVisibility(GONE);
                            goodsDescView.setVisibility(GONE);
                            featureGroup.setVisibility(View.VISIBLE);
                            introduceLayout.setBackgroundResource(R.drawable.xlx_voice_bg_black_a15_r8);

                            // The keyframes move from fully off the left edge, overshoot to 80,
                            // back to -60, then 40, and settle at 0 over 1200 ms.
                            slideAnimator = ValueAnimator.ofFloat(-introduceLayout.getWidth(),
                                    80, -60, 40, 0f);
                            slideAnimator.setDuration(1200);
                            slideAnimator.setInterpolator(new DecelerateInterpolator(0.5f));
                            slideAnimator.addUpdateListener(new TranslationXUpdateListener(MallVideoView.this));
                            slideAnimator.start();

                        } else {

                            stage = 3;
                            introduce3Layout.setVisibility(VISIBLE);
                            // Animates a fraction from 0 to 1 over 800 ms; the listeners receive
                            // this view to act on it.
                            slideAnimator = ValueAnimator.ofFloat(0, 1);
                            slideAnimator.setDuration(800);
                            slideAnimator.addUpdateListener(new ScaleUpdateListener(MallVideoView.this));
                            slideAnimator.addListener(new HideViewsListener(MallVideoView.this));
                            slideAnimator.start();
                        }

                    } else if (current1.compareTo(BigDecimal.valueOf(6)) > 0 && stage < 2) {
                        stage = 2;
                        // 6 秒后，购买按钮背景切换为 #FF3360
                        buyLayout.setBackgroundResource(R.drawable.xlx_voice_bg_ff3360_a30_r5);

                    } else if (current1.compareTo(BigDecimal.valueOf(5)) > 0 && stage < 1) {
                        stage = 1;
                        // 5 秒后显示促销和介绍区域，隐藏挂车
                        buyLayout.setBackgroundResource(R.drawable.xlx_voice_bg_black_a30_r5);

                        promotionLayout.setVisibility(View.VISIBLE);
                        introduceLayout.setVisibility(View.VISIBLE);
                        featureGroup.setVisibility(GONE);
                        trolleyLayout.setVisibility(GONE);
                        introduceLayout.setBackground(null);

                        // Slides from -300 to 0 over 500 ms, with this view given to the
                        // Y-translation listener.
                        slideAnimator = ValueAnimator.ofFloat(-300, 0);
                        slideAnimator.setDuration(500);
                        slideAnimator.addUpdateListener(new TranslationYUpdateListener(MallVideoView.this));
                        slideAnimator.start();
                    }

                    // 剩余播放时间小于 0.2 秒时，直接按播放结束处理
                    if (all.subtract(current1).compareTo(BigDecimal.valueOf(0.2)) < 0) {
                        // Any play type other than 1 pauses, stops polling and goes to landing.
                        // Type 1 stops polling and leaves skip as the only way forward, with the
                        // countdown hidden.
                        boolean isPlayEnd = adDetail.advertGoods.getPlayType() != 1;
                        if (isPlayEnd) {
                            videoPlayer.pause();
                            progressPoller.cancel();
                            jumpToLanding();
                            return;
                        }

                        progressPoller.cancel();
                        skipView.setVisibility(View.VISIBLE);
                        countDownView.setVisibility(View.GONE);
                        countDownDivider.setVisibility(View.GONE);
                        return;
                    }

                    // Because the accumulated play time is included here, skip can appear early in
                    // a replay.
                    if (current.compareTo(videoJumpShowTime) >= 0) {
                        skipView.setVisibility(View.VISIBLE);
                        countDownDivider.setVisibility(View.VISIBLE);
                    }

                    // The added 1 and the truncating intValue round the display up. With all at
                    // 15.000 and current at 3.400 the sum is 12.6, which shows "12s". Once current
                    // reaches all + 1 the result is 0 or below and the countdown is hidden
                    // instead.
                    int remainTime = all.subtract(current).add(BigDecimal.valueOf(1)).intValue();
                    if (remainTime > 0) {
                        countDownView.setText(remainTime + "s");
                    } else {
                        countDownDivider.setVisibility(View.GONE);
                        countDownView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting delays the refresh until after the attach pass, when the notes layout has been
        // laid out.
        notesLayout.post(notesLayout::refresh);

        // Starts the rotation on the ad icon, with 5000 as the duration argument.
        AnimationCreator.createRotationAnimation(adIconAnimView, 5000);

        // Cancelling here clears an animation started before a detach, so it does not finish over
        // views that showContent resets.
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

}
