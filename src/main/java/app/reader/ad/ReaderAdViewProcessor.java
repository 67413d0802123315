/*
 * Builds the ad view shown inside the reader, fills it and owns its state. makeAdView inflates the
 * root view, creates both video managers and registers the attach listeners. It then either takes
 * a preloaded response from VelroRaRepository.adStack or starts an AdTask whose result reaches
 * AdDataCallback. updateAdView later fills the view from adData, trying vertical video, large
 * video, banner and native view in that order. isBlocked switches layouts to their illegal
 * variants and skips page-view reporting and redraws, while the static helpers give the listener
 * classes access to fields and subscriptions.
 */
package app.reader.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.hv.VelroRaHvPlayer;
import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;
import com.baidu.searchbox.novel.ad.video.vv.VelroRaVvPlayer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import ad.model.AdData;
import ad.model.AdItem;
import ad.model.AdItem2;
import ad.model.AdResponse;
import ad.model.VideoAdConfig;
import ad.video.player.AdVideoController;
import app.bus.BusHolder;
import app.callback2.EventCallback;
import app.config4.ClickThrottle;
import app.novel.catalog.AdRewardManager;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import app.novel.catalog.UnusedPlaceholder;
import app.novel.ui2.Logger;
import app.velrora.PayOrder;
import app.velrora.ReaderReportUtils;
import app.reader.download.buy.AdClickInfo;
import app.reading.progress.ReaderManager;
import sdk.novel.reader.ad.stat.model.AdEventType;
import app.rewardvideo.NovelStatUtils;
import app.runtime.NightModeHelper;
import telrevo.TelreVoHelper;
import callbacks.toggle.BooleanCallback;
import compat.NovelUtiles;
import jili.JiliVideoManager;
import novel.thread.model.CommentFlags;
import novel.thread.model.ThreadDetail;
import novel.util2.ApiCallback;
import novel.util2.ApiTask;
import app.novel.shelf.AdTask;
import app.velrora.VelroRaRepository;
import reward.AdRequest;
import text.StringUtils;

public class ReaderAdViewProcessor implements View.OnClickListener, BooleanCallback {

    /**
     * A single static key, so every processor registers and unregisters the reward-incomplete
     * subscription under this one object.
     */
    public static final Object eventKey = new Object();

    /**
     * 0 empty, 1 preparing, 2 ready, as the setAdState log states; volatile so a value written on
     * one thread is seen on another.
     */
    public volatile int adState;
    public NovelAdRootView adRootView;

    public AdResponse adData;
    public JiliVideoManager jiliVideoManager;
    public AdVideoController vvVideoManager;

    public PayOrder readerInfo;
    public View rootLayout;
    public ApiCallback dataCallback = new AdDataCallback(this);
    public AdViewCallback adStateListener;

    public ThreadDetail adWrapper;
    public String chapterId;
    /**
     * When true, the illegal layout variants are used, the video managers are created with false,
     * and page-view reporting and invalidate are skipped.
     */
    public boolean isBlocked = false;
    public RelativeLayout videoContainer;
    public RelativeLayout bitmapContainer;

    public NovelContainerImageView bannerImage;
    /**
     * Kept so onNightModeChanged can reload the banner image after a theme switch.
     */
    public String bannerUrl;
    public NovelAdInnerJiliTextView jiliTextView;
    public RelativeLayout jiliTextLayout;

    /**
     * Static accessors and forwarders used by the listener classes in this package; the two
     * setters return the value they store.
     */
    public static JiliVideoManager getJiliVideoManager(ReaderAdViewProcessor processor) {
        return processor.jiliVideoManager;
    }

    public static AdVideoController getVvVideoManager(ReaderAdViewProcessor processor) {
        return processor.vvVideoManager;
    }

    public static void triggerReportPv(ReaderAdViewProcessor processor) {
        processor.reportPvIfNeeded();
    }

    public static ThreadDetail setAdWrapper(ReaderAdViewProcessor processor, ThreadDetail adWrapper) {
        processor.adWrapper = adWrapper;
        return adWrapper;
    }

    public static AdResponse setAdData(ReaderAdViewProcessor processor, AdResponse adData) {
        processor.adData = adData;
        return adData;
    }

    public static void bindRewardTask(ReaderAdViewProcessor processor, AdClickInfo data) {
        processor.registerRewardClickListener(data);
    }

    public static boolean isAdBlocked(ReaderAdViewProcessor processor) {
        return processor.isBlocked;
    }

    public static AdResponse getAdData(ReaderAdViewProcessor processor) {
        return processor.adData;
    }

    public static void registerTheme(ReaderAdViewProcessor processor) {
        processor.subscribeThemeChange();
    }

    public static void bindRewardIncomplete(ReaderAdViewProcessor processor) {
        processor.subscribeRewardIncomplete();
    }

    public static ThreadDetail getAdWrapper(ReaderAdViewProcessor processor) {
        return processor.adWrapper;
    }

    public static PayOrder getReaderInfo(ReaderAdViewProcessor processor) {
        return processor.readerInfo;
    }

    public static String getChapterId(ReaderAdViewProcessor processor) {
        return processor.chapterId;
    }

    /**
     * The handler runs once per registration: on the first reward-incomplete event it unregisters
     * eventKey, then sets the video state to reward_not_complete.
     */
    public final void subscribeRewardIncomplete() {
        NovelStatUtils.registerEvent(eventKey, VelroRaJiliVideoView.RewardIncompleteEvent.class,
                new EventCallback() {
                    @Override
                    public void onEvent(Object event) {
                        BusHolder.getInstance().unregister(eventKey);
                        CommonUtils.setEvaVideoState("reward_not_complete");
                    }
                });
    }

    public void resetAdState() {
        setAdState(0);
    }

    /**
     * Reapplies the reader theme colour to the root layout and the banner's parent, reloads the
     * banner image and asks the reader engine to refresh its ad bitmap. The boolean is not read;
     * the colour comes from NovelUtils.getReaderThemeTextColor. Returns at once until makeAdView
     * has created the root view.
     */
    @Override
    public void onNightModeChanged(boolean modeChanged) {
        if (adRootView == null) {
            return;
        }
        final Context context = adRootView.getContext();
        context.getResources();
        int themeColor = NovelUtils.getReaderThemeTextColor(context);
        // Any exception from the view or engine calls is logged and swallowed, so it does not
        // reach the caller.
        try {
            if (rootLayout != null) {
                rootLayout.setBackgroundColor(themeColor);
            }
            if (bannerImage != null && !TextUtils.isEmpty(bannerUrl)) {
                // 刷新下背景
                bannerImage.setImageURI(bannerUrl);
                ViewParent parent = bannerImage.getParent();
                if (parent instanceof View) {
                    ((View) parent).setBackgroundColor(themeColor);
                }
            }
            ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdBitmap", "");
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public final void subscribeThemeChange() {
        NovelStatUtils.registerEvent("EVENT_TAG_THEME_CHANGE", UnusedPlaceholder.class, new AdThemeCallback(this));
    }


    public void setAdState(int adState) {
        Logger.log("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + adState);
        this.adState = adState;
    }

    /**
     * Guarded in two stages: state 2 returns at once, while state 1 inflates a fresh root view and
     * adds the tracker but skips creating managers and loading data.
     */
    public void makeAdView(Context context) {
        Logger.log("adinside", "step1.1 in host: makeAdView");
        if (adState == 2) {
            return;
        }

        // Inflated with the app context and no parent; getAdLayoutRes picks the layout from the
        // reader cache flag and isBlocked.
        adRootView = (NovelAdRootView) LayoutInflater.from(
                TelreVoHelper.getAppContext()).inflate(getAdLayoutRes(), null);
        if (adRootView != null) {
            adRootView.setAdViewProcessor(this);
            rootLayout = adRootView.findViewById(R.id.ad_root_layout);
            videoContainer = (RelativeLayout) adRootView.findViewById(R.id.ad_view_container);
            if (videoContainer != null) {
                videoContainer.setTag("ad_view_container");
            }
            bitmapContainer = (RelativeLayout) adRootView.findViewById(R.id.ad_view_container_bitmap);
            jiliTextView = (NovelAdInnerJiliTextView) adRootView.findViewById(R.id.ad_jili_text_view);
            jiliTextLayout = (RelativeLayout) adRootView.findViewById(R.id.ad_jili_text_view_layout);
        }
        if (rootLayout != null) {
            rootLayout.setOnClickListener(this);
        }

        // The surface listener reaches the reader lifecycle dispatcher only while the view is
        // attached, through AdViewTracker.
        AdSurfaceCallback adListener = new AdSurfaceCallback(this);
        adRootView.addOnAttachStateChangeListener(new AdViewTracker(this, adListener));

        // 准备中时不重复创建
        if (adState != 1) {
            // Fresh managers replace any earlier ones on each pass; each receives the inverse of
            // isBlocked.
            jiliVideoManager = new JiliVideoManager(!isBlocked);
            vvVideoManager = new AdVideoController(!isBlocked);
            // State goes to 1 and then to 2 within this call, before any ad data arrives, so a
            // later makeAdView returns at the first check.
            setAdState(1);
            if (adRootView != null) {
                adRootView.setTag(R.color.BC132_n, Boolean.TRUE);
            }
            // Without reader cache the engine is asked to refresh its ad bitmap both before and
            // after the colours are applied; the second request is skipped when blocked.
            if (!NovelUtility.isReaderCacheEnabled()) {
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdBitmap", "");
            }
            onNightModeChanged(NightModeHelper.isReady());
            setAdState(2);
            if (!NovelUtility.isReaderCacheEnabled()) {
                if (!isBlocked) {
                    ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdBitmap", "");
                }
            }

            adRootView.addOnAttachStateChangeListener(new RewardAttachStateListener(this));

            // A preloaded ad fills the view at once; without one the ad is asked for.
            if (!VelroRaRepository.adStack.isEmpty()) {
                dataCallback.onSuccess(VelroRaRepository.adStack.pop());
            } else {
                // The request carries the full report JSON, and its result is delivered to
                // AdDataCallback.
                ApiTask task = new AdTask(ReaderReportUtils.buildFullReportJson());
                task.callback = dataCallback;
                task.execute();
            }

            if (!isBlocked && adRootView != null) {
                adRootView.invalidate();
            }
        }
    }

    /**
     * 激励视频关闭后发放奖励
     */
    public final void registerRewardClickListener(final AdClickInfo data) {
        // Registered with this processor as the bus key, so the detach listeners'
        // unregister(processor) removes it; the handler also removes itself on the first exit
        // event.
        NovelStatUtils.registerEvent(this, VelroRaJiliVideoView.ExitEvent.class, new EventCallback() {
            @Override
            public void onEvent(Object event) {
                BusHolder.getInstance().unregister(ReaderAdViewProcessor.this);
                // Nothing is granted when AdRewardManager.canRead(null) already holds, and the
                // entrance is left untouched.
                if (AdRewardManager.getInstance().canRead(null)) {
                    return;
                }

                if (data == null) {
                    ReaderReportUtils.hideBraveLia();
                    return;
                }

                // A time reward arrives in seconds and is granted in milliseconds, so value "900"
                // gives 900000; a chapter reward is the count as given. An unknown type or
                // unparsable value leaves 0, which is still passed to grantReward.
                long reward = 0L;

                if (data.type.equals("time")) {
                    try {
                        reward = Long.valueOf(data.value) * 1000L;
                    } catch (NumberFormatException e) {
                        Logger.logError(e);
                    }
                } else if (data.type.equals("chapter")) {
                    try {
                        reward = Long.valueOf(data.value);
                    } catch (NumberFormatException e) {
                        Logger.logError(e);
                    }
                }

                AdRewardManager.getInstance().grantReward(data.type, reward);
                ReaderReportUtils.hideBraveLia();
                CommonUtils.setEvaVideoState("unclick");
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 根据已设置的广告数据填充广告视图
     */
    public static void updateAdView(ReaderAdViewProcessor processor) {
        // Nothing happens until adData has been set, for example through setAdData.
        AdResponse resp = processor.adData;
        if (resp == null) {
            return;
        }

        if (processor.adRootView != null) {
            processor.adRootView.setTag(R.color.BC132_n, Boolean.TRUE);
        }

        // DrawPairTask is reset for this fill; the steps below mark it shown or failed.
        DrawPairTask.reset();

        boolean isAboveLollipopMR1 = NovelUtiles.isCompactMode();
        boolean added = false;

        // 激励视频入口文案
        final AdClickInfo data;
        // The reward entrance is shown only when NovelUtiles.isCompactMode() holds, the processor
        // is not blocked and the first ad has rewardInfo. That rewardInfo also becomes the reward
        // passed to AdAttachStateListener; in every other case it is null.
        if (isAboveLollipopMR1 && !processor.isBlocked && resp.afd != null
                && resp.afd.ads != null && resp.afd.ads.get(0) != null
                && ((VideoAdConfig) resp.afd.ads.get(0)).rewardInfo != null) {
            data = ((VideoAdConfig) resp.afd.ads.get(0)).rewardInfo;
            String imageUrl = data.url;

            String appName = null;
            // A missing readerInfo gives an empty product name rather than null for the AdRequest.
            if (processor.readerInfo == null) {
                appName = "";
            } else {
                appName = processor.readerInfo.productName;
            }

            AdRequest request = new AdRequest(data, appName);
            processor.jiliTextView.setJiliText(imageUrl).setRewardRequest(request);
            processor.jiliTextLayout.setVisibility(View.VISIBLE);
            if (!NovelUtility.isReaderCacheEnabled()) {
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdBitmap", "");
            }
        } else {
            data = null;
        }

        // adType 1 fills the view here and adType 2 only reports an image-ad show. Any other type
        // fills nothing, but the listeners below are still attached.
        if (resp.adType == 1) {
            AdItem2 unit = NovelUtils.firstAdUnit(resp);
            if (unit != null && unit.materials != null && unit.materials.size() != 0) {

                AdData adMaterialModel = unit.materials.get(0);

                if (adMaterialModel != null) {
                    CommentFlags abTest = resp.abTest;

                    // Fallback order is vertical video styles, large video styles, banner, then a
                    // native view built from adWrapper when its author has no encourage item; each
                    // step runs only if the earlier ones added nothing. Example: style "banner"
                    // skips both video branches and ends in showBannerAd.
                    if ("largeVideoVertical".equals(adMaterialModel.style)
                            || "largeVideoDownloadVertical".equals(adMaterialModel.style)) {
                        AdItem encourage = adMaterialModel.getEncourage();
                        if (encourage != null) {
                            encourage.title = adMaterialModel.style;
                            // The encourage item is changed before binding: its title is set to
                            // the style and its image to the material's appInfo.
                            encourage.image = adMaterialModel.appInfo;
                            added = processor.showVerticalVideo(encourage, abTest);
                        }
                    }

                    if (!added) {
                        if ("largeVideo".equals(adMaterialModel.style)
                                || "largeVideoDownload".equals(adMaterialModel.style)) {
                            AdItem encourage = adMaterialModel.getEncourage();
                            if (encourage != null) {
                                encourage.title = adMaterialModel.style;
                                // showLargeVideo compares this title with "largeVideoDownload" to
                                // choose the download layouts.
                                added = processor.showLargeVideo(encourage, abTest);
                            }
                        }

                        if (!added) {
                            if (processor.showBannerAd(adMaterialModel)) {
                                added = true;
                            } else {
                                ThreadDetail wrap = processor.adWrapper;
                                if (wrap != null && wrap.mainPost != null && wrap.mainPost.author != null
                                        && wrap.mainPost.author.getEncourage() == null && processor.adRootView != null
                                        && processor.videoContainer != null) {
                                    processor.videoContainer.addView(
                                            ClickThrottle.buildNativeAdView(!processor.isBlocked, false, wrap));
                                    added = true;
                                }
                            }
                        }
                    }
                }
            }

            // After a successful fill the colours are reapplied and the state is set to 2 again.
            if (added) {
                processor.onNightModeChanged(NightModeHelper.isReady());
                processor.setAdState(2);
                if (!NovelUtility.isReaderCacheEnabled()) {
                    if (!processor.isBlocked) {
                        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdBitmap", "");
                    }
                }
                Logger.log("adinside", "step1 in host: make AFD ad suc");
            } else {
                // With reader cache a discard event and a content error are reported; without it
                // DrawPairTask.failed is set. Either way the show state becomes 3 and
                // AdHideRunnable is posted, which hides the view only when blocked.
                if (NovelUtility.isReaderCacheEnabled()) {
                    // 更新广告状态为失败
                    NovelUtils.showDetailImageAd(AdEventType.DISCARD);
                    NovelUtils.reportNovelEvent("adcontenterror");
                } else {
                    DrawPairTask.failed = true;
                }
                Logger.log("adinside", "show afd ad fail， hide ad");
                ReaderReportUtils.updateAdShowState(3);
                NovelStatUtils.postToExecutor(new AdHideRunnable(processor));
            }
        } else if (resp.adType == 2) {
            NovelUtils.showDetailImageAd(AdEventType.SHOW);
        }

        // The host callback and attach listener are installed after every fill with data, whatever
        // its result; data is the rewardInfo or null.
        processor.adStateListener = new AdHostCallback(processor);
        processor.adRootView.addOnAttachStateChangeListener(new AdAttachStateListener(processor, data));

        if (processor.adRootView != null && !processor.isBlocked) {
            processor.adRootView.invalidate();
        }
    }

    /**
     * 距上次超过1秒且页面变化时上报一次PV
     */
    public final void reportPvIfNeeded() {
        // Time and page key are updated on every call, even when nothing is reported, so the gap
        // is measured from the last call. Example: calls at T, T+800 and T+1900 on new pages
        // report at T+1900 (gap 1100) but not at T+800.
        long now = System.currentTimeMillis();
        long sinceTime = now - lastShowTime;

        lastShowTime = now;

        String key = AdBannerHolder.getInstance().curPageId;

        // TextUtils.equals treats two nulls as equal, so a repeated null page id does not count as
        // a new page.
        boolean isNewPage = !TextUtils.equals(key, lastReaderKey);

        lastReaderKey = key;

        if (sinceTime >= 1000 && isNewPage &&
                !NovelUtility.isReaderCacheEnabled() && !isBlocked) {
            DrawPairTask.onPvStart();
            DrawPairTask.onPvEnd();
            Logger.log("bannerAls", "adinside show pv");
        }
    }

    /**
     * Static, so the one-second and same-page checks apply across all processors.
     */
    public static long lastShowTime;
    public static String lastReaderKey;

    /**
     * 获取不同情况下的layout容器
     */
    public final int getAdLayoutRes() {
        if ((NovelUtility.isReaderCacheEnabled() || isBlocked)) {
            return R.layout.novel_inner_ad_container_portrait_listview_layout;
        }

        return R.layout.novel_ad_empty_container;
    }

    /**
     * 展示竖屏视频
     */
    public final boolean showVerticalVideo(AdItem encourage, CommentFlags commentFlags) {
        // Returning false lets updateAdView try the next style.
        if (adRootView == null || encourage == null) {
            return false;
        }

        // When NovelUtiles.isCompactMode() is false the show state is set to 3 and the fill falls
        // through to the later paths.
        if (!NovelUtiles.isCompactMode()) {
            ReaderReportUtils.updateAdShowState(3);
            return false;
        }
        // A blocked processor uses the illegal layout; otherwise reader cache or an essence flag
        // picks the small layout, else the large one. The bitmap layout depends only on the
        // essence flag. Example: not blocked, no cache, isEssence true gives vv_small and
        // vv_small_bitmap.
        int videoContainer = isBlocked ? R.layout.novel_view_ad_inner_vertical_video_illegal :
                (NovelUtility.isReaderCacheEnabled() || (commentFlags != null && commentFlags.isEssence)) ?
                        R.layout.novel_view_ad_inner_vv_small : R.layout.novel_view_ad_inner_vv_large;
        int videoBitmap = (commentFlags != null && commentFlags.isEssence) ?
                R.layout.novel_view_ad_inner_vv_small_bitmap : R.layout.novel_view_ad_inner_vv_large_bitmap;
        // this.videoContainer is the container field; the local int of the same name holds the
        // chosen layout id.
        this.videoContainer.addView(LayoutInflater.from(
                TelreVoHelper.getAppContext()).inflate(videoContainer, null));
        if (this.bitmapContainer != null) {
            this.bitmapContainer.addView(LayoutInflater.from(
                    TelreVoHelper.getAppContext()).inflate(videoBitmap, null));
        }
        // The vertical path binds through vvVideoManager, passing the wrapper's topicId or null.
        if (vvVideoManager != null) {
            vvVideoManager.onBind(encourage, adRootView,
                    adWrapper != null && adWrapper.mainPost != null ? adWrapper.mainPost.topicId : null, commentFlags);
        }
        // Replaces the TRUE tag set earlier with whether the flags mark essence or top.
        adRootView.setTag(R.color.BC132_n,
                (commentFlags != null && (commentFlags.isEssence || commentFlags.isTop)));
        DrawPairTask.onShown();
        return true;
    }

    /**
     * 展示大屏视频
     */
    public final boolean showLargeVideo(AdItem encourage, CommentFlags commentFlags) {
        if (adRootView == null || encourage == null) {
            return false;
        }

        // title holds the material style, which updateAdView copied in.
        boolean downloadContentAd = "largeVideoDownload".equals(encourage.title);
        if (!NovelUtiles.isCompactMode()) {
            ReaderReportUtils.updateAdShowState(3);
            return false;
        }
        int landLayoutId;
        int bitmapLayoutId;
        if (downloadContentAd) {
            landLayoutId = isBlocked ? R.layout.novel_view_ad_inner_large_video_download_illegal :
                    R.layout.novel_view_ad_inner_large_video_download;
            bitmapLayoutId = R.layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            landLayoutId = isBlocked ? R.layout.novel_view_ad_inner_large_video_illegal :
                    R.layout.novel_view_ad_inner_large_video;
            bitmapLayoutId = R.layout.novel_view_ad_inner_large_video_bitmap;
        }

        videoContainer.addView(LayoutInflater.from(TelreVoHelper.getAppContext()).inflate(landLayoutId, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(TelreVoHelper.getAppContext()).inflate(bitmapLayoutId, null));
        }
        // Large video binds through jiliVideoManager; a blocked view reports show URLs instead of
        // marking DrawPairTask shown.
        if (jiliVideoManager != null) {
            jiliVideoManager.onBind(encourage, adRootView,
                    adWrapper != null && adWrapper.mainPost != null ? adWrapper.mainPost.topicId : null, commentFlags);
        }
        if (isBlocked) {
            NovelUtils.reportShowUrls();
        } else {
            DrawPairTask.onShown();
        }
        return true;
    }

    /**
     * 展示图片广告
     */
    public final boolean showBannerAd(AdData adMaterialModel) {
        if (adMaterialModel == null) {
            return false;
        }
        // Requires style "banner", at least one image and a root view; any missing piece returns
        // false, so updateAdView falls back to the native view.
        if (!"banner".equals(adMaterialModel.style)) {
            return false;
        }
        if (adMaterialModel.images == null || adMaterialModel.images.size() == 0) {
            return false;
        }
        if (adRootView == null) {
            return false;
        }
        Logger.log("ReaderAdViewProcessor", "showBanner ad");
        // The banner view is built only on the first call: it clears the root view, sets 20dp top
        // and 4dp bottom padding and adds the banner at match-parent width and wrap-content
        // height. Later calls only change the URL and click listener.
        if (bannerImage == null) {

            adRootView.removeAllViews();
            adRootView.setPadding(0, adRootView.getResources().getDimensionPixelSize(R.dimen.novel_dimens_20dp), 0,
                    adRootView.getResources().getDimensionPixelSize(R.dimen.novel_dimens_4dp));
            View bannerView = LayoutInflater.from(adRootView.getContext())
                    .inflate(R.layout.reader_ad_banner, adRootView, false);

            bannerImage = (NovelContainerImageView) bannerView.findViewById(R.id.ad_banner_inside);

            adRootView.addView(bannerView, -1, -2);

        }
        // Only the first image is used; bannerUrl is kept for the theme refresh.
        bannerUrl = adMaterialModel.images.get(0);
        bannerImage.setOnClickListener(new AdBannerClickListener(this, adMaterialModel));
        NovelUtils.reportEncodeReaderEvent("show", "yunyingencodechapter");
        bannerImage.setImageURI(bannerUrl);
        return true;
    }

    public AdItem getAdItem() {
        // Returns null unless adWrapper, its mainPost and its author are all set.
        if ((adWrapper != null) && (adWrapper.mainPost != null) && (adWrapper.mainPost.author != null)) {
            return adWrapper.mainPost.author.getEncourage();
        }

        return null;
    }

    public boolean isAvailable() {
        return false;
    }

    /**
     * Drops only the eventKey bus subscription and all static player state in both managers. Any
     * current player is released before its reference is cleared.
     */
    public static void releaseStatics() {

        if (eventKey != null) {
            BusHolder.getInstance().unregister(eventKey);
        }

        // The players and ad state live in static fields of the managers, not in this instance, so
        // this can run without any processor.
        VelroRaHvPlayer hvPlayer = JiliVideoManager.hvPlayer;
        if (hvPlayer != null) {
            hvPlayer.release();
        }

        JiliVideoManager.hvPlayer = null;
        JiliVideoManager.adData = null;
        JiliVideoManager.errorCallback = null;
        JiliVideoManager.adWrapper = null;
        JiliVideoManager.chapterId = null;
        JiliVideoManager.rootView = null;
        JiliVideoManager.rewardCallback = null;

        VelroRaVvPlayer vvPlayer = AdVideoController.player;
        if (vvPlayer != null) {
            vvPlayer.release();
        }
        AdVideoController.player = null;
        AdVideoController.currentAd = null;
        AdVideoController.adStats = null;
        AdVideoController.coverView = null;
    }
}
