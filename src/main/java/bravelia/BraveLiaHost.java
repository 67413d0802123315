/*
 * Builds and fills the chapter-tail ad view. makeAdView inflates the root layout, then either
 * shows a reward text read from preferences (legalContentMode) or passes the newest cached
 * AdResponse to dataListener; the ShowAdTask that follows stores adData and loadResult and calls
 * renderAd. renderAd adds a large-video or native view for adType 1 and sets adState to 2 only
 * when a view was added; for adType 2 it signals the reader engine instead. Event-bus handlers
 * react to a reward video's exit or incomplete-reward events, and AdViewAttachListener registers
 * and unregisters them.
 */
package bravelia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.VelroRaJiliVideoView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R;

import java.util.List;

import org.json.JSONObject;

import app.reader.ad.AdStatsReporter;
import app.reader.ad.AdViewCallback;
import novel.thread.model.ThreadDetail;
import ad.model.AdData;
import ad.model.AdItem;
import ad.model.AdItem2;
import ad.model.AdResponse;
import app.config4.ClickThrottle;
import app.reader.download.buy.AdClickInfo;
import app.reading.progress.ReaderManager;
import sdk.novel.reader.ad.stat.model.AdEventType;
import telrevo.TelreVoHelper;
import app.bus.BusHolder;
import novel.util2.ApiCallback;
import text.StringUtils;
import app.rewardvideo.NovelStatUtils;
import app.callback2.EventCallback;
import novel.util.NovelUtil;
import app.hypertext.AdShowLimiter;
import app.novel.ui2.Logger;
import prefs.NovelPrefs;
import app.velrora.PayOrder;
import app.velrora.ReaderReportUtils;
import app.novel.catalog.AdRewardManager;
import app.novel.catalog.CommonUtils;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.NovelUtils;
import render.TailAdRenderer;
import reward.AdRequest;

/**
 * @description 章末广告
 */
public class BraveLiaHost {
    /**
     * Values follow setAdState's log: 0 empty, 1 preparing, 2 ready. makeAdView does nothing at 2,
     * and in non-legal mode starts no new request at 1.
     */
    public volatile int adState = 0;//广告状态
    public NovelAdRootView rootView;
    public RelativeLayout containerView;
    public RelativeLayout bitmapContainer;
    public String adKey;
    public AdResponse adData;
    public PayOrder adConfig;
    public AdViewCallback adStatusCallback;
    /**
     * When true, renderLargeVideo picks the illegal layouts and reports show URLs, the renderer
     * and native view get the negated flag, and renderAd skips the bitmap update and invalidate.
     */
    public boolean isIllegal = false;
    public AdClickInfo jiliData;
    /**
     * Built by ShowAdTask from adData and adConfig. Its mainPost supplies the topic id and lists
     * for the renderer and decides whether renderAd may add a native view.
     */
    public ThreadDetail loadResult;
    /**
     * A single key shared by every host. registerIncompleteRewardListener registers under it, and
     * both the incomplete event and AdViewAttachListener's detach unregister it.
     */
    public static final Object eventKey = new Object();
    public TailAdRenderer renderer;
    public RelativeLayout jiliTextLayout;
    public NovelAdInnerJiliTextView jiliTextView;
    public boolean legalContentMode;
    /**
     * Holds this host so the tasks it posts can reach rootView and the ad fields. makeAdView calls
     * its onSuccess directly.
     */
    public ApiCallback dataListener = new AdDataCallback(this);

    public BraveLiaHost() {
    }

    public void setAdState(int state) {
        Logger.log("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + state);
        this.adState = state;
    }

    /**
     * register the exit event of jili video
     * 注册 激励视频 退出事件
     */
    public final void registerRewardListener(final AdClickInfo jiliData) {
        //注册事件 对象绑定
        NovelStatUtils.registerEvent(this, VelroRaJiliVideoView.ExitEvent.class, new EventCallback() {
            @Override
            public void onEvent(Object event) {
                // The handler first removes this host's bus registrations. It acts only when
                // AdRewardManager does not yet allow reading.
                VelroRaJiliVideoView.ExitEvent exitEvent = (VelroRaJiliVideoView.ExitEvent) event;
                //mark: 当前host不再收集相关事件
                BusHolder.getInstance().unregister(BraveLiaHost.this);
                //未激励成功
                if (!AdRewardManager.getInstance().canRead(null)) {
                    //1 激励信息为空
                    if (jiliData == null) {
                        //hide chapter tail
                        ReaderReportUtils.hideBraveLia();
                        // Without reward info the tail is only hidden: no reward is granted and no
                        // dialog opens.
                        return;
                    }
                    //2 激励信息不为空，解锁章节id
                    long value = 0;
                    // A "time" value is in seconds and becomes milliseconds, e.g. "30" gives
                    // 30000; a "chapter" value passes through, e.g. "5" gives 5. Any other type,
                    // or a value that fails to parse, leaves 0, and that 0 is still granted below.
                    try {
                        if (jiliData.type.equals("time")) {
                            value = Long.valueOf(jiliData.value) * 1000;//s->ms精度
                        } else if (jiliData.type.equals("chapter")) {
                            value = Long.valueOf(jiliData.value);
                        }
                    } catch (NumberFormatException e) {
                        Logger.logException(e);
                    }
                    AdRewardManager.getInstance().grantReward(jiliData.type, value);
                    ReaderReportUtils.hideBraveLia();
                    CommonUtils.setEvaVideoState("unclick");
                    // Android lets the application context start an activity only with
                    // FLAG_ACTIVITY_NEW_TASK, so the flag added below is required; the dialog
                    // receives the whole jiliData.
                    Intent intent = new Intent(TelreVoHelper.getAppContext(), NovelFloatGuideActivity.class);
                    intent.putExtra("guide_type", "reward_ad_success_dialog");
                    intent.putExtra("is_fullscreen", true);
                    intent.putExtra("reward_ad_data_info", jiliData);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TelreVoHelper.getAppContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns false without touching views when rootView or adItem is null, or when compact mode
     * is off; compact mode off also reports show state 3. On success it inflates into
     * containerView (and bitmapContainer when present), renders and reports.
     */
    public final boolean renderLargeVideo(AdItem adItem) {
        if (rootView == null || adItem == null) {
            return false;
        }
        if (!NovelUtil.isCompactMode()) {
            ReaderReportUtils.updateAdShowState(3);
            return false;
        }
        // Title "largeVideoDownload", copied from the material style by renderAd, selects the
        // download layouts; isIllegal selects the illegal variant of either pair.
        int resId = isIllegal ? R.layout.novel_view_ad_inner_large_video_illegal : R.layout.novel_view_ad_inner_large_video;
        int bitmapResId = R.layout.novel_view_ad_inner_large_video_bitmap;
        if ("largeVideoDownload".equals(adItem.title)) {
            if (isIllegal) {
                resId = R.layout.novel_view_ad_inner_large_video_download_illegal;
            } else {
                resId = R.layout.novel_view_ad_inner_large_video_download;
            }
            bitmapResId = R.layout.novel_view_ad_inner_large_video_download_bitmap;
        }
        containerView.addView(LayoutInflater.from(TelreVoHelper.getAppContext()).inflate(resId, null));
        if (bitmapContainer != null) {
            bitmapContainer.addView(LayoutInflater.from(TelreVoHelper.getAppContext()).inflate(bitmapResId, null));
        }
        if (renderer != null) {
            String topicId = null;
            List prefixList = null;
            List suffixList = null;
            if (loadResult != null && loadResult.mainPost != null) {
                topicId = loadResult.mainPost.topicId;
                prefixList = loadResult.mainPost.comments;
                suffixList = loadResult.mainPost.replies;
            }
            renderer.render(adItem, rootView, topicId, prefixList, suffixList);
        }
        if (isIllegal) {
            NovelUtils.reportShowUrls();
        } else {
            AdStatsReporter.onEmpty();
        }
        return true;
    }

    /**
     * makeAdView looks up its containers and reward text views by id inside this portrait layout.
     */
    public final int getTailAdLayoutId() {
        return R.layout.novel_inner_chapter_tail_ad_container_portrait_layout;
    }

    /**
     * 创建章末广告视图：合法内容模式下填充激励文本，否则取广告数据并回调
     */
    public void makeAdView() {
        Logger.log("adinside", "step1.1 in host: makeAdView");
        // Once state 2 is reached the existing view is kept. Before that, every call inflates a
        // fresh rootView and looks up its children again.
        if (adState == 2) {//once success
            return;
        }
        int layoutId = getTailAdLayoutId();
        rootView = (NovelAdRootView) LayoutInflater.from(TelreVoHelper.getAppContext()).inflate(layoutId, (ViewGroup) null);
        if (rootView != null) {
            containerView = (RelativeLayout) rootView.findViewById(R.id.ad_view_container);
            bitmapContainer = (RelativeLayout) rootView.findViewById(R.id.ad_view_container_bitmap);
            jiliTextView = (NovelAdInnerJiliTextView) rootView.findViewById(R.id.ad_jili_text_view);
            jiliTextLayout = (RelativeLayout) rootView.findViewById(R.id.ad_jili_text_view_layout);
        }
        // Only the reward text is shown here. Missing preferences, an empty entry or unparsable
        // JSON leave jiliData null, and the method returns before the text layout becomes visible.
        if (legalContentMode) {
            AdClickInfo jiliData;
            SharedPreferences preferences = NovelPrefs.get("NOVEL_SP_READER").preferences;
            String jiliText;
            if (preferences == null) {
                jiliText = "";
            } else {
                jiliText = preferences.getString("key_legal_content_jili_text_data", "");
            }
            if (TextUtils.isEmpty(jiliText)) {
                jiliData = null;
            } else {
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(jiliText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jiliData = jSONObject != null ? new AdClickInfo(jSONObject) : null;
            }
            // Stored even when null, so a later attach registers the exit handler with no reward
            // info.
            this.jiliData = jiliData;
            if (jiliData == null) {
                return;
            }
            String jiliJsonText = jiliData.text;
            PayOrder orderData = adConfig;
            String orderName = "";
            if (orderData != null) {
                orderName = orderData.productName;
            }
            AdRequest adRequest = new AdRequest(true, this.jiliData, orderName);
            jiliTextView.setJiliText(jiliJsonText).setRewardRequest(adRequest);
            jiliTextLayout.setVisibility(View.VISIBLE);
        } else {
            // State 1 marks a request in progress, so a repeated call starts no second one. The
            // renderer created here is the one renderLargeVideo uses.
            if (adState != 1) {
                renderer = new TailAdRenderer(!isIllegal);
                setAdState(1);
                AdResponse adData=null;
                AdShowLimiter adShowLimiter = AdShowLimiter.getInstance();
                // Takes the most recently pushed cached response. With an empty stack adData stays
                // null, and onSuccess below posts the hide task.
                if (adShowLimiter.mStack != null && !adShowLimiter.mStack.isEmpty()) {
                    adData = (AdResponse) adShowLimiter.mStack.pop();
                }
                adShowLimiter.tryAcquire(AdShowLimiter.sCountLimit);

                if (dataListener != null) {
                    dataListener.onSuccess(adData);
                }
            }
        }
    }

    public static void bindJiliData(BraveLiaHost braveLiaHost, AdClickInfo jiliData) {
        braveLiaHost.registerRewardListener(jiliData);
    }

    public static Object getEventKey() {
        return eventKey;
    }

    public static void refreshReward(BraveLiaHost braveLiaHost) {
        braveLiaHost.registerIncompleteRewardListener();
    }

    /**
     * On the first incomplete-reward event the handler unregisters the shared key and records
     * "reward_not_complete".
     */
    public final void registerIncompleteRewardListener() {
        NovelStatUtils.registerEvent(eventKey, VelroRaJiliVideoView.RewardIncompleteEvent.class, new EventCallback() {
            @Override
            public void onEvent(Object event) {
                VelroRaJiliVideoView.RewardIncompleteEvent rewardIncompleteEvent = (VelroRaJiliVideoView.RewardIncompleteEvent) event;
                BusHolder.getInstance().unregister(getEventKey());
                CommonUtils.setEvaVideoState("reward_not_complete");
            }
        });
    }

    public static PayOrder getAdConfig(BraveLiaHost braveLiaHost) {
        return braveLiaHost.adConfig;
    }

    public static AdClickInfo getJiliData(BraveLiaHost braveLiaHost) {
        return braveLiaHost.jiliData;
    }

    public static String getAdKey(BraveLiaHost host) {
        return host.adKey;
    }

    public static ThreadDetail setLoadResult(BraveLiaHost host, ThreadDetail threadDetailAdData) {
        host.loadResult = threadDetailAdData;
        return threadDetailAdData;
    }

    public static AdResponse getAdData(BraveLiaHost host) {
        return host.adData;
    }

    public static AdResponse setAdData(BraveLiaHost host, AdResponse adData) {
        host.adData=adData;
        return adData;
    }

    /*************
     * render ad
     ******/
    public static void renderAd(BraveLiaHost host) {
        // Nothing happens without adData. adType 1 renders the first material of the first ad
        // unit. adType 2 shows the image ad and returns before a status callback is set. Any other
        // type only gets the status callback and invalidate.
        if (host.adData != null) {
            AdStatsReporter.onDetailShown();
            boolean showTailAd = false;
            if (host.adData.adType == 1) {
                AdItem2 materialInfo = NovelUtils.firstAdUnit(host.adData);
                if (!(materialInfo == null || materialInfo.materials == null || materialInfo.materials.size() == 0)) {
                    AdData adData = materialInfo.materials.get(0);
                    if (adData != null) {
                        boolean hasRenderLargeVideo = false;
                        AdItem adItem;
                        // Only the two large-video styles with an encourage item try
                        // renderLargeVideo. A missing unit or material leaves showTailAd false, so
                        // the root is hidden.
                        if (("largeVideo".equals(adData.style) || "largeVideoDownload".equals(adData.style)) && (adItem = adData.getEncourage()) != null) {
                            adItem.title = adData.style;
                            adItem.type = adData.slotCount;
                            hasRenderLargeVideo = host.renderLargeVideo(adItem);
                        }
                        showTailAd = true;
                        // Fallback native view: it is added only if loadResult's author has no
                        // encourage item and both rootView and containerView exist; otherwise the
                        // tail counts as not shown.
                        if (!hasRenderLargeVideo) {
                            ThreadDetail threadDetailAdData = host.loadResult;
                            ViewGroup viewGroup;
                            if (threadDetailAdData != null && threadDetailAdData.mainPost != null && threadDetailAdData.mainPost.author != null && threadDetailAdData.mainPost.author.getEncourage() == null && host.rootView != null && (viewGroup = host.containerView) != null) {
                                viewGroup.addView(ClickThrottle.buildNativeAdView(!host.isIllegal, true, threadDetailAdData));
                            } else {
                                showTailAd = false;
                            }
                        }
                    }
                }
                // Reaching state 2 stops later makeAdView calls. The bitmap update is sent only
                // when the reader cache is off and the ad is not illegal.
                if (showTailAd) {
                    host.setAdState(2);
                    if (!NovelUtility.isReaderCacheEnabled() && (!host.isIllegal)) {
                        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("updateAdBitmap", "");
                    }
                    Logger.log("adinside", "step1 in host: make AFD ad suc");
                } else {
                    NovelStatUtils.postToExecutor(new HideAdRootTask(host));
                }
            } else if (host.adData.adType == 2) {
                NovelUtils.showDetailImageAd(AdEventType.SHOW);
                ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", null);
                return;
            }
            host.adStatusCallback = new AdStatusCallback(host);
            if (!host.isIllegal && host.rootView != null) {
                host.rootView.invalidate();
            }
        }
    }

}
