/*
 * Runs a full-screen ad video with an info card below it. initViews inflates the layout and makes
 * an AdJiliVideoPlayer from the hosting Activity. setVelroRaDataInfo then stores the ad item,
 * starts playback through bindAdData, and fills the card through bindViews. Closing goes through
 * onClose: depending on the flags and adType, it either shows a non-cancelable tips dialog or
 * releases the player, writes reward expiry or left time to prefs, posts events and finishes the
 * Activity. adData, player, closeDialog and the other public fields are shared with outside
 * listener classes, some through the static accessors.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adappinfo.AdAppInfo;
import adlistener.AdContentClickListener;
import adlistener.AdIconClickListener;
import adlistener.AdRatingClickListener;
import adlistener.AdRatingStarClickListener;
import adlistener.AdTitleClickListener;
import adlistener.BottomDialogClickListener;
import adlistener.CheckBtnClickListener;
import adlistener.CommentNumClickListener;
import adlistener.ContinueAdClickListener;
import adlistener.DownloadBtnListener;
import adlistener.VideoPlayerListener;
import app.config4.ClickThrottle;
import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import host.app.bridge.util.HostBridge;
import imageloader.ImageLoader;
import novel.ad.video.AdJiliVideoPlayer;
import app.runtime.NightModeHelper;
import novel.sdk.ad.base.reward.tts.info.NovelMultiRewardVideoInfo;
import novel.sdk.ad.base.reward.tts.info.NovelRewardVideoInfo;
import novel.sdk.ad.base.stat.type.AdClickArea;
import novel.sdk.ad.base.stat.type.AdPageType;
import novel.sdk.ad.ubc.event.type.StatActionType;
import ad.model2.AdItem;
import app.novel.ui2.Logger;
import prefs.NovelPrefs;
import app.rewardvideo.NovelStatUtils;
import novel.util.NovelUtil;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import novel.voice.ReaderState;
import ttsreward.NovelLegalTtsRewardVideoProps;
import ttsreward.NovelMultiRewardVideoProps;
import app.reader.stub.ReaderMarker;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Needs its Context to be an Activity: initViews casts it to build the player, and the close paths
 * cast it to finish the screen.
 */
public class VelroRaJiliVideoView extends RelativeLayout {
    /**
     * Bottom ad card; its visibility on the first resume with ad data decides whether resumePlayer
     * sends the card's show stat.
     */
    public ConstraintLayout dialogView;
    /**
     * Hidden in initViews and shown only by showLoadError.
     */
    public NovelNetworkErrorView errorView;

    /**
     * Hidden by bindViews for "download" ads and left as laid out for other tags.
     */
    public LottieAnimationView guideView;

    public VelroRaJiliVideoView(Context context) {
        super(context);
        initViews(context);
        // adData is still null at construction, so bindViews returns at once. The card is bound
        // later by setVelroRaDataInfo.
        bindViews();
    }

    /**
     * Same sequence as the one-argument constructor, used for inflation from XML; the context must
     * still be an Activity because of the cast in initViews.
     */
    public VelroRaJiliVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindViews();
    }

    public VelroRaJiliVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        bindViews();
    }

    public NovelContainerImageView bgImage;
    /**
     * Saved by initViews; onClose and the dialog's close button cast it to Activity to finish the
     * screen.
     */
    public Context context;
    /**
     * Null until setVelroRaDataInfo assigns it; most methods return early or skip their stats
     * while it is null.
     */
    public AdItem adData;
    public FrameLayout container;
    /**
     * Set to null by destroyPlayer and releasePlayer; onClose treats null as already released and
     * only finishes the Activity.
     */
    public AdJiliVideoPlayer player;
    /**
     * Created by showCloseTipsDialog and cleared by onClose; resumePlayer won't restart playback
     * while it is showing.
     */
    public Dialog closeDialog;
    /**
     * Makes resumePlayer send its show stats only on the first call that finds ad data.
     */
    public boolean tipsShown;
    /**
     * Starts with the resource text; setVelroRaExitDialogTitle replaces it with any non-empty
     * title. The dialog shows it for adType 2000 and 3000.
     */
    public String exitDialogTitle;

    /**
     * Read by onClose: when true, a close request ends the ad at once instead of opening the tips
     * dialog.
     */
    public boolean closeDialogShown = false;

    /**
     * Forwarded to the player and posted back in a CallbackEvent when the ad closes.
     */
    public String callback;
    /**
     * Forwarded to the player and sent with the back-click report from the dialog's close button.
     */
    public String ubcValue;

    /**
     * Gate in onClose: while false, a close request with isPositive false is ignored entirely.
     */
    public boolean remainTimeVisible;

    /**
     * Found by bindViews, so it stays null until ad data is bound; clickDownloadBtn and
     * resumePlayer check for that.
     */
    public VelroRaJiliVideoDownloadBtnView downloadBtn;

    // raw touch position of the last ACTION_DOWN
    public int downX;
    public int downY;

    /**
     * Must run before any other method. The cast to Activity throws ClassCastException for any
     * other context, and the player is built here.
     */
    public final void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.novel_ad_jili_video_layout, this);

        player = new AdJiliVideoPlayer((Activity) context);
        bgImage = (NovelContainerImageView) findViewById(R.id.video_bg);
        container = (FrameLayout) findViewById(R.id.video_container);
        errorView = (NovelNetworkErrorView) findViewById(R.id.no_data_error_view);
        errorView.setVisibility(GONE);
        guideView = findViewById(R.id.novel_ad_jili_video_guide_view);

        // The bar only displays progress: disabling it stops the user seeking, and the player is
        // handed the bar to drive it.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.video_seekbar);
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        progressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.novel_bg_jili_video_progressbar));
        player.onProgressBar(progressBar);

        // Default close-dialog message, kept unless setVelroRaExitDialogTitle gets a non-empty
        // title.
        exitDialogTitle = this.context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        tipsShown = false;
    }

    /**
     * Sets both the click listener and the state-change listener on the button; a null button is
     * ignored. useNewIotas is only passed on to DownloadBtnListener.
     */
    public void bindDownloadBtn(final VelroRaJiliVideoDownloadBtnView downloadBtnView, final boolean useNewIotas) {
        if (downloadBtnView == null) {
            return;
        }
        downloadBtnView.setListener(new DownloadBtnListener(this, useNewIotas));
        downloadBtnView.setStateChangeListener(getAlsStateChangeListener());
    }

    /**
     * Builds a new listener on each call, holding this view so it can read adData when the state
     * changes.
     */
    private VelroRaJiliVideoDownloadBtnView.StateChangeListener getAlsStateChangeListener() {
        return new AlsStateChangeListener(this);
    }

    /**
     * Colors the four detail rows that exist, then lets AdAppInfo fill in title, version, privacy,
     * permission and developer. appItem must be non-null, and views not found are passed on as
     * null.
     */
    public final void bindAppInfo(final AdAppInfo appItem) {
        TextView appTitleView = (TextView) findViewById(R.id.ad_title);
        TextView appVersionTextView = (TextView) findViewById(R.id.ad_jili_download_tv_version);
        TextView appPrivacyTextView = (TextView) findViewById(R.id.ad_jili_download_tv_privacy);
        TextView appPermissionTextView = (TextView) findViewById(R.id.ad_jili_download_tv_permission);
        TextView appDeveloperTextView = (TextView) findViewById(R.id.ad_jili_download_tv_developer_name);

        if (appVersionTextView != null) {
            appVersionTextView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        if (appPrivacyTextView != null) {
            appPrivacyTextView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        if (appPermissionTextView != null) {
            appPermissionTextView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        if (appDeveloperTextView != null) {
            appDeveloperTextView.setTextColor(NovelUtil.getThemeColor(R.color.NC51));
        }
        appItem.bindTitle(appTitleView);
        appItem.bindVersion(appVersionTextView);
        appItem.bindPrivacy(appPrivacyTextView);
        appItem.bindPermission(appPermissionTextView);
        appItem.bindDeveloperName(appDeveloperTextView);
    }


    /**
     * Only "check" ads react: without adData or with another tag it returns at once. Otherwise it
     * pauses the video, opens the ad, logs the click with the given area, and sends a click stat
     * using the page id mapped from adType.
     */
    public void onAdClicked(AdClickArea clickArea) {
        if (adData == null || !"check".equals(adData.adTag)) {
            return;
        }

        if (player != null && player.isPlaying()) {
            player.pause(true);
        }
        // flagName wins when both are set. With neither set, nothing opens but the stats below
        // still go out.
        if (!TextUtils.isEmpty(adData.flagName)) {
            HostBridge.invokeScheme(context, adData.flagName);
        } else if (!TextUtils.isEmpty(adData.brandName)) {
            NovelUtility.openObnoVik(context, adData.brandName);
        }
        if (adData != null) {
            ClickThrottle.handleAdEvent(context, AdPageType.NAVIDEO, clickArea, adData.packageName);
            String isDeep="addetailurl";
            NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "click", "afd", ClickThrottle.mapPageId(adData.adType),isDeep, null,"encourage");
        }
        preloadImages();
    }

    /**
     * isPositive asks to end the ad now. Otherwise the request is dropped while the remaining-time
     * view is hidden. If that view is visible and closeDialogShown is false, the tips dialog opens
     * instead. For example, remainTimeVisible true, isPositive false and closeDialogShown false
     * lead to showCloseTipsDialog.
     */
    public void onClose(boolean isPositive) {
        if (!remainTimeVisible && !isPositive) {
            return;
        }

        // The player is already released, so there is nothing to stop; just finish the Activity.
        if (player == null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        // Releases the player before anything else, then dismisses the dialog, then runs the
        // adType side effects, and finishes the Activity last.
        if (closeDialogShown || isPositive) {
            destroyPlayer();
            if (closeDialog != null) {
                closeDialog.dismiss();
                closeDialog = null;
            }

            // Each adType branch is checked on its own; only one can match because adType has a
            // single value.
            if (adData != null && adData.adType == 2000) {

                NovelStatUtils.postEvent(new ExitEvent());
            }

            if (adData != null && adData.adType == 4000) {

                NovelRewardVideoInfo legalTtsRewardVideoProps = NovelLegalTtsRewardVideoProps.getRewardInfo(NovelUtility.getCurrentCid());
                if (legalTtsRewardVideoProps != null) {
                    long currentTime = System.currentTimeMillis();
                    // rewardDuration counts seconds and the cast to long comes before the
                    // multiply, so the product can't overflow int. For example, 30 stores now plus
                    // 30000 ms as an absolute expiry time.
                    long rewardTime = (long) legalTtsRewardVideoProps.rewardDuration * 1000 + currentTime;
                    NovelPrefs.getInstance("NOVEL_SP_READER").put("key_legal_tts_reward_play_expire_time", rewardTime);
                }
            }

            if (adData != null && adData.adType == 6000) {

                // Same as adType 4000, but the reward info is looked up by the reader's current
                // chapter id instead of NovelUtility's current cid.
                NovelRewardVideoInfo legalTtsRewardVideoProps = NovelLegalTtsRewardVideoProps.getRewardInfo(ReaderState.getInstance().getChapterId());
                if (legalTtsRewardVideoProps != null) {
                    long currentTime = System.currentTimeMillis();
                    long rewardTime = (long) legalTtsRewardVideoProps.rewardDuration * 1000 + currentTime;
                    NovelPrefs.getInstance("NOVEL_SP_READER").put("key_legal_tts_reward_play_expire_time", rewardTime);
                }
            }

            if (adData != null && adData.adType == 5000) {
                // adType 5000 stores the multi-reward total left time as given, looked up by
                // current cid; 7000 below does the same by chapter id.
                NovelMultiRewardVideoInfo videoInfo = NovelMultiRewardVideoProps.getRewardInfo(NovelUtility.getCurrentCid());

                if (videoInfo != null) {
                    NovelPrefs.getInstance("NOVEL_SP_READER").put("key_tts_multi_reward_total_left_time", videoInfo.totalLeftTime);
                }
            }

            if (adData != null && adData.adType == 7000) {
                NovelMultiRewardVideoInfo videoInfo = NovelMultiRewardVideoProps.getRewardInfo(ReaderState.getInstance().getChapterId());

                if (videoInfo != null) {
                    NovelPrefs.getInstance("NOVEL_SP_READER").put("key_tts_multi_reward_total_left_time", videoInfo.totalLeftTime);
                }
            }

            if (adData != null && adData.adType == 3000) {

                // Reports the callback with rewarded true; the dialog's close button posts the
                // same event with false.
                NovelStatUtils.postEvent(new CallbackEvent(callback, true));
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            showCloseTipsDialog();
        }
    }

    public void preloadPicUrls() {
        if (adData == null || adData.showUrls == null || adData.showUrls.size() <= 0) {
            return;
        }
        for (String url : adData.showUrls) {
        }
    }

    public void preloadImages() {
        if (adData == null || adData.clickUrls == null || adData.clickUrls.size() <= 0) {
            return;
        }
        for (String url : adData.clickUrls) {
        }
    }

    /**
     * Uses the parameter, not the field. setVelroRaDataInfo assigns the field first. Nothing
     * happens without data or a player.
     */
    public final void bindAdData(AdItem adData) {
        // Both the data and the player are needed, since everything below drives the player.
        if (adData == null || player == null) {
            return;
        }
        // The mask background and the player attach happen only when the container exists.
        if (container != null) {
            container.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_transparent_mask));
            player.attachToContainer(container);
        }


        ClickThrottle.logAdEvent(context, StatActionType.SHOW, AdPageType.NAVIDEO, adData.packageName);
        player.setPlayerListener(new VideoPlayerListener(this));
        // imageList is used as one URL for the background image; a parse or load exception is
        // printed and the binding carries on.
        String imageUrl = adData.imageList;
        if (!TextUtils.isEmpty(imageUrl)) {
            NovelContainerImageView image = bgImage;
            try {
                Uri uri = Uri.parse(imageUrl);
                ImageLoader.getInstance().loadImage(image,uri, 5, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (adData.video != null && player != null) {
            // videoType 2 (vertical, per getOrientation) switches the player to scale mode 1;
            // other types keep the player's default.
            if (adData.video.videoType == 2) {

                player.setVideoScaleMode(1);
            }
            // Playback starts only if ClickThrottle can build a ReaderMarker from the video data.
            // Otherwise only the background image is shown and preloadPicUrls is not called.
            ReaderMarker adInfo = ClickThrottle.buildAdInfoFromExtra(adData.video);
            if (adInfo != null) {
                player.setVideoData(adInfo);
                player.start();

                if (adData != null && adData.video != null) {
                    AdPageType pageType = AdPageType.NOVELDETAIL;
                    StatActionType actionType = StatActionType.CLICK;
                    String.valueOf(0);
                }

                preloadPicUrls();
            }
        }
    }

    /**
     * The caller must ensure the player is non-null; onClose checks this before calling.
     * Afterwards player is null, so later null-checking calls skip it.
     */
    public void destroyPlayer() {
        player.stop();
        player.release();
        player = null;
    }

    /**
     * Fills the bottom card from adData: colors by night flag, icon, rating and comment count for
     * download ads, title, and the button's text and action by adTag. It then sets the description
     * and the app info block. It returns at once while adData is null, as it is during
     * construction.
     */
    public final void bindViews() {
        if (adData == null) {
            return;
        }
        // The flag is read once, so colors stay as set here until bindViews runs again.
        boolean isNight = NightModeHelper.isReady();
        dialogView = (ConstraintLayout) findViewById(R.id.ad_bottom_dialog_view);
        NovelContainerImageView adIconImage = (NovelContainerImageView) findViewById(R.id.ad_icon);
        TextView adTitle = (TextView) findViewById(R.id.ad_title);
        TextView adContent = (TextView) findViewById(R.id.ad_content);
        TextView adRating = (TextView) findViewById(R.id.ad_rating);
        TextView jiliAdCommentNum = (TextView) findViewById(R.id.jili_ad_comment_num);
        NovelRatingStarView ratingStar = (NovelRatingStarView) findViewById(R.id.ad_rating_star);
        downloadBtn = (VelroRaJiliVideoDownloadBtnView) findViewById(R.id.ad_go_download);

        adTitle.setTextColor(NovelUtil.getThemeColor(isNight ? R.color.novel_color_ffffffff : R.color.novel_color_000000_bookname));
        adContent.setTextColor(NovelUtil.getThemeColor(isNight ? R.color.novel_color_a6ffffff : R.color.novel_color_666666));
        adRating.setTextColor(NovelUtil.getThemeColor(isNight ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        ratingStar.setStarColorDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        ratingStar.setStarGrayDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));
        jiliAdCommentNum.setTextColor(NovelUtil.getThemeColor(isNight ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        dialogView.setBackground(context.getResources().getDrawable(isNight ? R.drawable.novel_ad_jili_download_view_night : R.drawable.novel_ad_jili_download_view_day));
        //显示icon
        String adIcon = adData.brandUrl;
        if (!TextUtils.isEmpty(adIcon)) {
            adIconImage.setImageURI(adIcon);
        }
        boolean showContent = true;
        boolean hideRating;
        // 评分
        if (adData.lpRealUrl > 0f && adData.lpRealUrl <= 5f && "download".equals(adData.adTag)) {
            adRating.setVisibility(VISIBLE);
            ratingStar.setVisibility(VISIBLE);
            NumberFormat format = new DecimalFormat("0.0");
            String ratingStr = format.format(adData.lpRealUrl);
            adRating.setText(ratingStr);
            ratingStar.setRate(Math.round(adData.lpRealUrl * 10) / 10f);
            hideRating = false;
        } else {
            adRating.setVisibility(GONE);
            ratingStar.setVisibility(GONE);
            hideRating = true;
        }

        // 评论数
        if (adData.prefetchUpload > 0 && "download".equals(adData.adTag) && !hideRating) {
            jiliAdCommentNum.setVisibility(VISIBLE);
            jiliAdCommentNum.setText(formatCommentCount(adData.prefetchUpload));
        } else {
            jiliAdCommentNum.setVisibility(GONE);
            hideRating = true;
        }

        // 大标题
        String adTitleStr = adData.jumpUrl;
        if (!TextUtils.isEmpty(adTitleStr)) {
            adTitle.setText(adTitleStr);
        }

        String url = adData.brandName;
        // 按钮文案
        String adTxt = adData.landingChargeUrl;
        if (!TextUtils.isEmpty(adTxt)) {
            downloadBtn.setText(adTxt);
        }
        // Check ads get CheckBtnClickListener. Download ads bind the download item and listeners
        // only when brandName and shareUrl are both non-empty.
        if ("check".equals(adData.adTag)) {
            downloadBtn.setOnClickListener(new CheckBtnClickListener(this));
        } else {
            if ("download".equals(adData.adTag)) {
                guideView.setVisibility(GONE);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(adData.shareUrl)) {
                    downloadBtn.bindDownloadItem(url, adData.shareUrl);
                    bindDownloadBtn(downloadBtn, false);
                }
                // Hides the rating, stars and count as one group if either step above chose to
                // hide.
                if (hideRating) {
                    adRating.setVisibility(GONE);
                    ratingStar.setVisibility(GONE);
                    jiliAdCommentNum.setVisibility(GONE);
                }
            }
            // For non-check ads the description shows only when the rating row is hidden, so the
            // two never show together. Non-download ads always have hideRating true, so their
            // description can show. Check ads keep showContent true.
            showContent = hideRating;

        }

        // 内容详情
        String adContentStr = adData.title;
        if (showContent && !TextUtils.isEmpty(adContentStr)) {
            adContent.setText(adContentStr);
            adContent.setVisibility(VISIBLE);

            adContent.setOnClickListener(new AdContentClickListener(this));
        }

        // 如果是app广告，就显示隐私协议等内容
        AdAppInfo appItem = new AdAppInfo(adData.appInfo, adData.packageName);
        if (appItem.hasAppInfo()) {
            adContent.setVisibility(GONE);
            adRating.setVisibility(GONE);
            ratingStar.setVisibility(GONE);
            jiliAdCommentNum.setVisibility(GONE);
            jiliAdCommentNum.setVisibility(GONE);
            findViewById(R.id.rl_app_info).setVisibility(VISIBLE);
            bindAppInfo(appItem);
        } else {
            findViewById(R.id.rl_app_info).setVisibility(GONE);
        }
        // These listeners are set for every adTag, each holding this view.
        adIconImage.setOnClickListener(new AdIconClickListener(this));
        adTitle.setOnClickListener(new AdTitleClickListener(this));
        adRating.setOnClickListener(new AdRatingClickListener(this));
        ratingStar.setOnClickListener(new AdRatingStarClickListener(this));
        jiliAdCommentNum.setOnClickListener(new CommentNumClickListener(this));
        dialogView.setOnClickListener(new BottomDialogClickListener(this));
    }

    /**
     * Resumes a paused player unless the close dialog is showing, so playback never runs behind
     * it. The rest needs adData.
     */
    public void resumePlayer() {
        if (player != null && player.isPause()) {
            if (closeDialog == null || !closeDialog.isShowing()) {
                player.onVideoPrepared();
            }
        }
        if (adData == null) {
            return;
        }
        // The show stats go out once. adType 3000, 1000 and 2000 use fixed page ids, and the
        // card's stat uses the id mapped from adType, sent only while the card is visible.
        if (!tipsShown) {
            tipsShown = true;
            if (adData.adType == 3000) {
                String isDeep="addetailurl";
                NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "show", "afd", "1313",isDeep, null,"encourage");
            }
            if (adData.adType == 1000) {
                NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "show", "afd", "913", null, null,"encourage");
            } else if (adData.adType == 2000){
                NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "show", "afd", "1086", null, null,"encourage");
            }
            if (dialogView != null && dialogView.getVisibility() == VISIBLE) {
                NovelStatUtils.sendAdStat819(ClickThrottle.getEncodeMode(true), "show", "afd", ClickThrottle.mapPageId(adData.adType), null, null,"encourage");
            }
        }
        // Runs on every resume with ad data, unlike the stats above, rebinding the download button
        // to brandName and shareUrl.
        if ("download".equals(adData.adTag) && downloadBtn != null && !TextUtils.isEmpty(adData.brandName)) {
            downloadBtn.bindDownloadItem(adData.brandName, adData.shareUrl);
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause(true);
        }
    }

    /**
     * Unlike pausePlayer, acts only on a player that isn't already paused, and also calls
     * setAutoPlay(false).
     */
    public void onPause() {
        if (player != null && !player.isPause()) {
            player.pause(true);
            player.setAutoPlay(false);
        }
    }

    /**
     * Pauses the video and logs its position with the ad, then builds and shows a centered tips
     * dialog. Its close button ends the ad without reward; its continue button is handled by
     * ContinueAdClickListener.
     */
    public void showCloseTipsDialog() {
        if (player != null) {
            player.pause(true);
            if (adData != null) {
                ClickThrottle.handleAdClick(context, AdPageType.NAVIDEO, String.valueOf(player.getPosition()), adData.packageName);
            }
        }
        closeDialog = new Dialog(context, R.style.AdCloseTipsDialog);
        View tipsDialog = View.inflate(context, R.layout.novel_close_ad_tips_dialog, null);
        TextView closeAdView = (TextView) tipsDialog.findViewById(R.id.close_ad);
        TextView tipsContentView =  (TextView) tipsDialog.findViewById(R.id.tips_content);
        TextView continueAdView = (TextView) tipsDialog.findViewById(R.id.continue_ad);
        LinearLayout tipsDialogLayout = (LinearLayout) tipsDialog.findViewById(R.id.ad_tips_dialog);
        View divider = tipsDialog.findViewById(R.id.divider);
        View buttonDivider = tipsDialog.findViewById(R.id.buttonDivider1);

        tipsDialogLayout.setBackground(context.getResources().getDrawable(R.drawable.novel_private_bg_ad_close_tip_dialog));
        continueAdView.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_EE6420_download));
        tipsContentView.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_9B9B9B));
        closeAdView.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_9B9B9B));
        divider.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_DDDDDD_divider));
        buttonDivider.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_DDDDDD_divider));
        // The message depends on adType: 1000 uses a resource, 2000 and 3000 use exitDialogTitle,
        // and 4000 to 7000 use a fixed text. Other types or missing adData keep the layout's own
        // text.
        if (adData != null ){
            if (adData.adType == 1000) {
                String adCloseTips = context.getResources().getString(R.string.novel_ad_close_tips);
                tipsContentView.setText(adCloseTips);
            }else if (adData.adType == 2000){
                tipsContentView.setText(exitDialogTitle);
            } else if (adData.adType == 4000 || adData.adType == 6000 || adData.adType == 5000 || adData.adType == 7000){
                String text = "现在退出无法朗读本章哦";
                tipsContentView.setText(text);
            } else if(adData.adType == 3000) {
                tipsContentView.setText(exitDialogTitle);
            }
        }
        closeDialog.setContentView(tipsDialog);
        Window window = closeDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Not cancelable, so back presses and outside taps cannot dismiss it; the user has to pick
        // a button.
        closeDialog.setCancelable(false);
        // A failed show is only logged; the button listeners below are still set.
        try{
            closeDialog.show();
        }catch (Exception e){
            Logger.log("#NovelLog");
        }

        closeAdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the incomplete-reward event and a CallbackEvent with rewarded false and
                // marks the state as not completed. Then, if adData is set, it reports the back
                // click with orientation and ubcValue.
                closeDialog.dismiss();
                ((Activity) context).finish();
                NovelStatUtils.postEvent(new RewardIncompleteEvent());
                NovelStatUtils.postEvent(new CallbackEvent(callback, false));
                CommonUtils.setEvaVideoState("reward_not_complete");
                if (adData == null) {
                    return;
                }
                ClickThrottle.reportBackClick(adData.adType, getOrientation(adData), adData.coverUrl, ubcValue);

                if (player != null) {
                    AdPageType pageType = AdPageType.NOVELDETAIL;
                    String.valueOf(player.getPosition());
                    String.valueOf(player.getDuration());
                    String packageName = adData.packageName;
                    StatActionType actionType = StatActionType.CLICK;
                }
            }
        });

        continueAdView.setOnClickListener(new ContinueAdClickListener(this));

    }

    /**
     * Empty values are ignored, so an earlier callback is kept; a new one is also forwarded to the
     * player.
     */
    public void setCallback(String callback) {
        if (!TextUtils.isEmpty(callback)) {
            this.callback = callback;
            if (player != null) {
                player.onVideoUrl(callback);
            }
        }
    }

    /**
     * Same pattern as setCallback: empty values are ignored and a new value also goes to the
     * player.
     */
    public void setUbcValue(String ubcValue) {
        if (!TextUtils.isEmpty(ubcValue)) {
            this.ubcValue = ubcValue;
            if (player != null) {
                player.onVideoTitle(ubcValue);
            }
        }
    }

    /**
     * The static accessors below let outside listener classes read this view's fields.
     */
    public static String getUbcValue(VelroRaJiliVideoView velroRaJiliVideoView) {
        return velroRaJiliVideoView.ubcValue;
    }

    /**
     * Simulates a tap, so the button's own click listener runs; it does nothing before bindViews
     * has found the button.
     */
    public static void clickDownloadBtn(VelroRaJiliVideoView velroRaJiliVideoView) {
        View view = velroRaJiliVideoView.downloadBtn;
        if (view != null) {
            view.performClick();
        }
    }

    public static String getCallback(VelroRaJiliVideoView nadjvv) {
        return nadjvv.callback;
    }

    public static Context getContext(VelroRaJiliVideoView nadjvv) {
        return nadjvv.context;
    }

    public static AdJiliVideoPlayer getPlayer(VelroRaJiliVideoView nadjvv) {
        return nadjvv.player;
    }
    public static Dialog getCloseDialog(VelroRaJiliVideoView nadjvv) {
        return nadjvv.closeDialog;
    }

    public static AdItem getAdData(VelroRaJiliVideoView nadjvv) {
        return nadjvv.adData;
    }

    /**
     * Null-checked counterpart of destroyPlayer, so a second call does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean dispatch = false;
        int touchX = (int) e.getX(); // touch event coordinate relative to current view
        int touchY = (int) e.getY();
        int rawX = (int) e.getRawX(); // touch event coordinate relative to screen
        int rawY = (int) e.getRawY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                break;

            case MotionEvent.ACTION_UP:
                // getX and getY are view-local, so adding left and top and comparing with right
                // and bottom amounts to x below the width and y below the height.
                if (touchX + getLeft() < getRight() && touchY + getTop() < getBottom()) {
                    // an upward slide inside the view counts as an ad click
                    int diffX = Math.abs(rawX - downX);
                    int diffY = downY - rawY;
                    // Fires only for an upward slide that is more vertical than horizontal. For
                    // example, down at y 900 and up at y 700, moved 50 px sideways, gives diffY
                    // 200 > diffX 50. onAdClicked still ignores non-check ads.
                    if (rawY < downY && diffX < diffY) {
                        onAdClicked(AdClickArea.SLIDE);
                    }
                }
                break;
            default:
                break;
        }

        dispatch = super.dispatchTouchEvent(e);
        return dispatch;
    }

    /**
     * Posted on close: rewarded true when an adType 3000 ad ends through onClose, false from the
     * dialog's close button.
     */
    public static class CallbackEvent {
        public String callback;
        public boolean rewarded;

        public CallbackEvent(String callback, boolean rewarded) {
            super();
            this.callback = callback;
            this.rewarded = rewarded;
        }

        public String getCallback() {
            return callback;
        }

        public boolean isRewarded() {
            return rewarded;
        }
    }

    /**
     * Entry point after construction: stores the item, starts playback via bindAdData, fills the
     * card via bindViews, then hands the data and this view to the player. A null item skips both
     * binds but still reaches the player calls.
     */
    public void setVelroRaDataInfo(AdItem adItem) {
        this.adData = adItem;
        bindAdData(adItem);
        bindViews();
        if (player != null) {
            player.onVideoInfo(adData);
            player.onVideoView(this);
            player.onVideoView(this);
        }
    }

    /**
     * Decides whether onClose accepts a close request with isPositive false.
     */
    public void setRemainTimeViewState(boolean visibility) {
        this.remainTimeVisible = visibility;
    }

    /**
     * Empty titles are ignored, keeping the current text.
     */
    public void setVelroRaExitDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.exitDialogTitle = title;
        }
    }

    /**
     * 1 to 999 prints the number with the plain suffix. 1000 to 9999 is divided by 1000 with one
     * decimal, for example 2345 gives "2.3" and 9999 gives "10.0" before the K suffix. 10000 to
     * 99999 is divided by 10000 for the W suffix. Anything else, including zero, gives the 10W
     * text.
     */
    public String formatCommentCount(int num) {
        String countText = "";
        if (num > 0&& num <= 999) {
            countText = num + getResources().getString(R.string.novel_ad_jili_comment_num);
        } else {
            NumberFormat format = new DecimalFormat("0.0");
            if (num >= 1000 && num <= 9999) {
                countText = format.format(num / 1000f) + getResources().getString(R.string.novel_ad_jili_comment_num_K);
            } else if (num >= 10000 && num <= 99999) {
                countText = format.format(num / 10000f) + getResources().getString(R.string.novel_ad_jili_comment_num_W);
            } else {
                countText = getResources().getString(R.string.novel_ad_jili_comment_num_10W);
            }
        }
        return countText;
    }

    /**
     * 1横屏2竖屏
     */
    public String getOrientation(AdItem adData) {
        // Returns null for missing data or video and for any videoType other than 1 or 2; the
        // result goes to the back-click report.
        if (adData == null || adData.video == null) {
            return null;
        }
        if (adData.video.videoType == 1) {
            return "horizontal";
        } else if (adData.video.videoType == 2) {
            return "vertical";
        } else {
            return null;
        }
    }

    /**
     * Marker with no fields, posted when the user leaves through the dialog's close button.
     */
    public static class RewardIncompleteEvent {

    }

    /**
     * Marker posted when an adType 2000 ad ends through onClose.
     */
    public static class ExitEvent {

    }

    public static abstract class AbstractAdEvent {
    }

    /**
     * Interrupts playback, then shows the error view with a white failure title on black, hiding
     * its buttons and bottom layout.
     */
    public void showLoadError() {
        if (player != null) {
            player.interruptPlay();
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setTitle(context.getResources().getString(R.string.novel_ad_video_fail));
            errorView.setTitleColor(NovelUtil.getThemeColor(R.color.novel_white));
            errorView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_black));
            errorView.setEmptyButtonVisiblity(View.GONE);
            errorView.setNetworkButtonShow(false);
            errorView.getBottomLayout().setVisibility(View.GONE);
        }
    }

    /** The download buttons' listener, told of each state change. */
    public interface StateChangeHandler extends VelroRaJiliVideoDownloadBtnView.StateChangeListener {
        void onStateChanged(novel.novel.download.core.model.novel.state.DownloadState state, int percent);
    }
}
