/*
 * Connects the reading engine to the host novel app. The reader calls these overrides of
 * BaseReaderManagerCallback to ask for settings, views, ad decisions and data, and to report
 * lifecycle, statistics and read-aloud events. Most methods forward to process-wide singletons and
 * static fields: ad controllers, the TTS engine and controller, the book database and the
 * preference stores. Their effects therefore outlast any single instance. A session is set up by
 * resetReaderState, cleared by resetReaderPrefs (run from showAddToShelfGuide), and torn down by
 * releaseResources and releaseReaderView. Read-aloud goes through startReading, pauseReading and
 * resumeReading, each of which drives TtsEngine and redraws the ongoing notification through
 * updateNotification and buildRemoteViews. For unknown string keys, getReaderData and createView
 * return null, handleNotify does nothing, and handleReaderEvent passes the key to
 * ReaderEventDispatcher.
 */
package com.baidu.searchbox.story;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.novel.ad.video.hv.VelroRaHvPlayer;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.widget.NovelImageView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.baidu.util.Base64Encoder;
import com.example.novelaarmerge.R;

import account.NovelAccount;

import app.action.ActionCode;

import ad.video.player.AdVideoController;

import adpolicy.AdHelper;
import adpolicy.AdPolicyCache;
import adpolicy.ChapterPolicy;

import app.rewardvideo.NovelStatUtils;
import app.rewardvideo.ShelfToastHelper;
import app.rewardvideo.ShownChapterCache;
import app.rewardvideo.TtsStatHelper;

import audio.AudioFocusHelper;

import banner.BannerAdManager;

import ad.model.OnlineBookInfo;

import app.book.BaseBookInfo;

import telrevo.TelreVoHelper;

import callback.BaseReaderManagerCallback;

import progress.ProgressCloudPullTask;

import io.NovelLog;
import text.StringUtils;
import common.ReaderStartTracker;
import common.WebViewHost;

import danmu.DanmuSendListener;

import app.fennovex.BookDatabase;

import download.DownloadListener;
import download.OfflineDownloader;
import download.OnlineDownloader;

import downloadevent.DownloadCompleteEvent;
import downloadevent.DownloadCompleteSubscriber;

import app.bus.BusHolder;

import eventdispatch.ReaderEventDispatcher;

import hudong.HudongManager;

import hudongconfig.DanmuConfig;
import hudongconfig.TurnConfig;

import hudongmodel.HudongConfig;
import hudongmodel.ParagraphRange;

import app.hypertext.HypertextAdManager;
import hypertext.HypertextWordCallback;

import image.ImageLoader;

import interaction.InteractionHelper;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsbridge.NovelJsBridge;

import lastpage.LastPageHelper;

import net.NovelRouter;
import novel.util2.ApiTask;

import app.runtime.NightModeHelper;

import notice.TopNoticeManager;
import com.baidu.searchbox.novel.reader.widget.NovelReaderTopNoticeViewAddShelf;

import notifcompat.DecoratedStyleFactory;
import notifcompat.NotificationApiCheck;

import novel.pay.NovelEventReporter;

import novelhost.app.runtime.tracker.ActivityTracker;

import novelsdk.core.reader.book.BookInfo;
import novelsdk.core.reader.book.ReaderBundle;
import novelsdk.core.reader.book.ReaderSettings;
import novelsdk.core.reader.db.columns.OnlineColumns;
import novelsdk.core.reader.info.NovelInfo;
import novelsdk.core.reader.info.ReadProgressSaveService;
import novelsdk.core.reader.info.model.FlowTextItem;
import novelsdk.core.reader.info.model.RewardAdData;
import app.novel.catalog.NovelUtility;
import app.novel.shelf.BookShelfHelper;
import app.novel.shelf3.BookShelfManager;
import novelsdk.core.reader.ui.support.ReaderMenuFactory;
import novelsdk.core.reader.widget.danmu.core.manager.DanmuManager;
import novelsdk.core.reader.widget.danmu.core.view.DanmuSendView;
import novelsdk.core.reader.widget.loading.view.impl.ReaderLoadingView;
import app.ui.toast.NovelToast;
import novelsdk.core.reader.widget.tts.data.entity.TtsMultiRolesConfig;
import store.TtsConfig;
import novel.core.reader.data.model.bean.config.TtsJiliData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.NovelPrefs;

import reader.PiratedReaderManager;
import app.reading.progress.ReadProgress;
import app.reader.download.NovelBookInfo;
import app.reader2.TextCallback;
import app.reading.progress.ReaderManager;
import reader.ReaderAdViewFactory;
import reader.ReaderViewFactory;
import ads.InlineAd;
import reader.ReaderDataRepository;
import reader.ReaderSession;

import readerad.BottomBarConfig;
import readerad.ChapterEndAd;
import readerad.BraveLiaPreloader;
import readerad.HypertextAd;
import readerad.NotificationColorHelper;
import readerad.ReaderBannerAd;
import readerad.ReaderPvTracker;

import readerapi.ReaderChapter;
import readerapi.ReaderConfig;
import store.LastPageStore;

import readercallback.BannerCallback;
import readercallback.TtsCallback;
import readercallback.VoiceCallback;

import readercore.BookStatusRefreshRunnable;
import readercore.DialogViewRunnable;
import readercore.FreeAdStatus;
import readercore.MenuClickListener;
import readercore.MultiRoleTtsRunnable;
import readercore.NightModeChangedEvent;
import readercore.NotificationCoverCallback;
import readercore.NovelReaderUtils;
import readercore.PopupViewRunnable;
import readercore.ProgressPullCallback;
import readercore.ReadFlowLoader;
import readercore.ReadProgressSaver;
import readercore.ReaderAdCoordinator;
import readercore.ReaderGlobals;
import app.novel.catalog.ReaderRefreshRunnable;
import readercore.ReaderViewReleaseRunnable;
import readercore.ReaderWebInterface;
import readercore.TtsInitRunnable;
import readercore.TtsLibCheckTimeoutRunnable;
import readercore.TtsLibInstallListener;
import readercore.TtsNotificationState;
import readercore.TtsPlayState;
import readercore.TtsProgressListener;
import readercore.TtsToastRunnable;
import readercore.VipManager;
import readercore.VipState;
import readercore.WidgetBookHolder;

import readerevent.ReaderEnterEvent;
import readerevent.ReaderResumeEvent;

import readerflag.ReaderEntryFlag;

import util.ReaderHelper;
import app.shelf.menu.FennoVexManager;

import readflow.AdStateListener;
import readflow.AdStatFlags;
import readflow.PageIdTracker;
import app.readflow.ReadFlowManager;
import readflow.ReaderAdLoader;

import readflowtimer.ReadFlowTimer;

import readtask.ReadTimeTask;
import readtask.ReadTimeTaskHandle;

import readtime.ReadTimeReporter;

import app.novel.shelf.ErrorReportTask;
import record.ExitRecorder;

import shelfclick.ActionBarClickListener;
import shelfclick.ShelfViewClickListener;

import reader.speed.SpeedMenuManager;

import app.novel.catalog.CommonUtils;

import sync.ReadProgressSync;
import app.shelf.menu.VipInfo;

import tailad.BraveLiaLoader;

import tasks.HudongDataTask;
import tasks.HypertextWordTask;

import taskschedule.ReadTaskScheduler;

import reader.tone.ToneMenuManager;

import transjs.TransJsManager;
import transjs.TransParams;

import tts2.TtsUtils;

import bannerad.BannerCountDown;
import ttsbanner.TtsBannerManager;

import ttsconfig.TtsMultiRolesConfigCache;
import ttsconfig.TtsRewardConfigCache;
import ttsconfig.TtsRewardState;

import ttscontrol.TtsBookHolder;
import ttscontrol.TtsController;

import ttsengine.TtsEngine;

import ttsinit.TtsInitializer;

import ttslifecycle.TtsLifecycle;

import ttsrunnable.ClearDanmuRunnable;
import ttsrunnable.TtsResumeRunnable;

import ttsstat.TtsStatReporter;
import ttsstat.UbcFlow;

import ubc.UbcFlowHelper;

import novel.util.NovelUtil;

import videoad.ChapterVideoAd;
import videoad.HvAdController;

import vip.VipHelper;

import browser.sailor.webview.NovelBrowserWrapper;

import webhost.NovelWebViewHost;


public class NovelCoreReaderManagerCallbackImpl extends BaseReaderManagerCallback implements LastPageStore {
    /**
     * Mirrors TelreVoHelper.enabled. It decides whether caught exceptions and notification
     * decisions are printed; otherwise those failures pass without output.
     */
    public static final boolean DEBUG = TelreVoHelper.enabled;
    /**
     * Built from NovelRouter's host plus a fixed detail path and query. openNovelDetail posts its
     * JSON payload here with the POST method.
     */
    public static final String DETAIL_URL = NovelRouter.getHost() + "/detail?action=novel&type=detail";
    /**
     * Set true by resetReaderState and false by resetReaderPrefs and releaseReaderView. The
     * old-style branch of getPayPreviewView creates its long-lived PayPreviewManager only while
     * this is true.
     */
    public static boolean sReaderActive = false;
    /**
     * Returned as is by isReaderPrepared. resetReaderPrefs sets it back to false at the start of
     * each session.
     */
    public static boolean sReaderPrepared = false;
    /**
     * Lets onBookClosed run its full progress sync only once. resetReaderState clears it, so the
     * next reader session syncs again.
     */
    public static boolean sProgressSynced = false;
    /**
     * Set true by both branches of startReader after the launch call; nothing here sets it back to
     * false.
     */
    public static boolean sReaderStarted = false;
    /**
     * While true, checkTtsLib does not start another model install. It shows an installing toast
     * and reports a quick-click event instead.
     */
    public static boolean sTtsLibInstalling = false;
    /**
     * onReaderEnter preloads interaction data only while this is false, then sets it.
     * resetReaderState clears it, so the preload runs once per reader session.
     */
    public static boolean sInteractionPreloaded = false;
    /**
     * Shared bus token. checkTtsLib unregisters it from BusHolder before every check.
     */
    public static final Object LOCK = new Object();
    /**
     * releaseResources unregisters it from the application context and nulls it, so a second
     * release skips this step.
     */
    public BroadcastReceiver receiver;
    /**
     * Last read-aloud status drawn in the notification. updateNotification redraws when a new
     * status differs from it. The default 0 differs from the 1 and 3 used here, so the first
     * update with any of those counts as a change.
     */
    public int notifyStatus;
    /**
     * Book id used for TTS engine calls. It is set by setupGid and startReading and passed to
     * pause and stop in pauseReading and resumeReading.
     */
    public long bookGid;
    /**
     * A second book id. pauseReading also pauses and stops the engine for it before releasing the
     * engine.
     */
    public long preloadGid;
    /**
     * Preview manager for the old reader style, kept across calls to getPayPreviewView.
     * releaseResources drops the reference.
     */
    public PayPreviewManager payPreviewManager;
    /**
     * Preview manager for the new reader style. getPayPreviewView replaces it on every new-style
     * call, carrying the saved state over. releaseResources releases it and drops it.
     */
    public PayPreviewManager tempPayPreviewManager;
    /**
     * Book id stored by the background task of onReaderStart through setBookId. refreshBookmark
     * reports chapter views against it.
     */
    public String bookId;
    /**
     * The embedded web view wrapper, created by setupWebContainer. releaseReaderView destroys it
     * for transcoded books.
     */
    public NovelBrowserWrapper webWrapper;
    /**
     * Bridge exposed to the embedded page. It is also handed to TransJsManager as a weak reference
     * and released in releaseReaderView.
     */
    public NovelJsBridge jsBridge;
    /**
     * The reader's bottom container that holds the web wrapper. It is emptied and dropped in
     * releaseReaderView.
     */
    public ViewGroup webContainer;
    /**
     * Book being read aloud, set by startReading. pauseReading, resumeReading, refreshNotification
     * and refreshBookStatus do nothing while it is null.
     */
    public BookInfo currentBook = null;
    /**
     * Shelf record of the book last drawn in the play notification. updateNotification compares
     * its cpsrc to decide whether the book changed.
     */
    public BaseBookInfo lastNotifyInfo = null;
    /**
     * Always the application context (see the constructor). Activities started from it need
     * FLAG_ACTIVITY_NEW_TASK, which openNovelDetail adds for that reason.
     */
    public Context context;
    /**
     * Persists the progress intent that saveReadProgress builds.
     */
    public ReadProgressSaver helper;

    /**
     * A DownloadListener that adds no members and ignores its constructor argument.
     * resetReaderState installs one instance on both the online and the offline downloader,
     * replacing whatever listener they had.
     */
    public static class NoOpCallback implements DownloadListener {
        public NoOpCallback(ReaderRefreshRunnable runnable) {
        }
    }

    /**
     * Static accessor used by helper classes that hold this instance and need its application
     * context.
     */
    public static Context getContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.context;
    }

    /**
     * Stores the id as bookId and returns it, so the caller can assign and use it in one
     * expression. The background task of onReaderStart calls it for each started book.
     */
    public static String setBookId(NovelCoreReaderManagerCallbackImpl impl, String id) {
        impl.bookId = id;
        return id;
    }

    /**
     * Static accessor for webWrapper. It is null before setupWebContainer runs and after
     * releaseReaderView has torn the view down.
     */
    public static NovelBrowserWrapper getWebWrapper(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.webWrapper;
    }

    /**
     * Keeps only the application context. Many runnables here capture this instance, and none of
     * them can hold on to an Activity through it. The constructor also creates the saver that
     * saveReadProgress uses.
     */
    public NovelCoreReaderManagerCallbackImpl(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new ReadProgressSaver();
    }

    /**
     * Never intercepts a touch: it returns false for any coordinates.
     */
    @Override
    public boolean isTouchIntercepted(float x, float y) {
        return false;
    }

    /**
     * Passes through NovelReaderUtils' UBC context string unchanged.
     */
    @Override
    public String getUbcContext() {
        return NovelReaderUtils.getUbcContext();
    }

    /**
     * Returns the timestamp stored by ReaderStartTracker.markStart, which onReaderStart and the
     * lite-reader branch of startReader set.
     */
    @Override
    public long getCurrentPosition() {
        return ReaderStartTracker.startTime;
    }

    /**
     * Applies the mode through NightModeHelper. Only a change that came from the system posts
     * NightModeChangedEvent; a user toggle posts nothing. setNightMode routes here with
     * isFromSystem set to true.
     */
    @Override
    public void updateNightMode(boolean isNightMode, boolean isFromSystem) {
        NightModeHelper.setNightMode(isNightMode, isFromSystem);
        if (isFromSystem) {
            NovelStatUtils.postEvent(new NightModeChangedEvent());
        }
    }

    /**
     * Reads key_night_mode from the NOVEL_SP_APP store. When that store has no preferences object,
     * night mode counts as off.
     */
    @Override
    public boolean isNightModeOn() {
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_APP").prefs;
        return prefs != null ? prefs.getBoolean("key_night_mode", false) : false;
    }

    /**
     * Same store with a separate key for external-media night mode, also false by default.
     */
    @Override
    public boolean isExternalMediaNightMode() {
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_APP").prefs;
        return prefs != null ? prefs.getBoolean("key_external_media_night_mode", false) : false;
    }

    /**
     * Writes the key that isNightModeOn reads. It does not apply the mode; updateNightMode does
     * that.
     */
    @Override
    public void setNightModeFlag(boolean isNightMode) {
        NovelPrefs.get("NOVEL_SP_APP").putBoolean("key_night_mode", isNightMode);
    }

    /**
     * Answers setting queries with string flags. ad_mode is "1" when AdPolicyCache holds a
     * non-empty ad mode for the current book's gid, and "0" otherwise. freezeState is "1" while
     * ChapterVideoAd.frozen is set. auto_buy and any other type return null.
     */
    @Override
    public String getSettingValue(String type) {
        switch (type) {
            case "ad_mode":
                if (TextUtils.isEmpty(AdPolicyCache.INSTANCE.getAdMode(String.valueOf(NovelReaderUtils.getCurrentGid())))) {
                    return "0";
                }
                return "1";
            case "auto_buy":
                NovelReaderUtils.getAutoBuyState(NovelReaderUtils.getCurrentGid());
                return null;
            case "freezeState":
                if (ChapterVideoAd.frozen.get()) {
                    return "1";
                }
                return "0";
            default:
                return null;
        }
    }

    /**
     * Uses whether the top notice is showing as the shelf-updated answer.
     */
    @Override
    public boolean isBookShelfUpdated() {
        return TopNoticeManager.isShowing();
    }

    /**
     * Login state is taken straight from NovelAccount.
     */
    @Override
    public boolean isLoggedIn() {
        return NovelAccount.isLogin();
    }

    @Override
    public int getReaderPageType() {
        return NovelReaderUtils.getReaderPageType();
    }

    @Override
    public String getPluginVersion() {
        return ReaderGlobals.pluginVersion;
    }

    /**
     * Runs when the reader enters a book. It returns at once for a null book or an id that does
     * not parse to a positive gid. It then syncs progress, resets the ad coordinator, adjusts
     * video ads that are showing, hides the TTS banner, resumes the banner countdown and posts
     * ReaderEnterEvent.
     */
    @Override
    public void onReaderEnter(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        long gid = NovelReaderUtils.parseGid(bookInfo.id);
        if (gid <= 0L) {
            return;
        }
        int type = bookInfo.type;
        // Types 4 and 5 skip the progress sync; every other type syncs with the last flag false.
        if (type != 4 && type != 5) {
            ReadProgressSync.getInstance().syncProgress(this.context, gid, false);
        }
        NovelReaderUtils.onReaderEnter(this.context);
        // Clears the coordinator's current chapter before refreshing it, so no chapter from an
        // earlier book stays set.
        ReaderAdCoordinator.getInstance().setCurrentChapter(null);
        ReaderAdCoordinator.getInstance().refresh();
        ReaderSettings settings = ReaderSettings.getInstance(TelreVoHelper.getAppContext());
        // Only when the reader settings report is_ad_showing as "1" are ads stopped and, in the
        // new style, the two video players adjusted.
        if (settings != null && TextUtils.equals("1", settings.getValue("is_ad_showing"))) {
            AdHelper.stopAds();
            if (NovelReaderUtils.isNewStyle()) {
                NovelBaseVideoPlayer chapterPlayer = ChapterVideoAd.player;
                // For the chapter video player: a playing video is paused. A paused one is muted,
                // its position is saved through ReaderHelper, its URL is rebuilt from the stored
                // ad info and extra, and playback resumes. A player in neither state is left
                // alone.
                if (chapterPlayer != null) {
                    if (chapterPlayer.isPlaying()) {
                        ChapterVideoAd.player.pauseVideo();
                    } else if (ChapterVideoAd.player.isPaused()) {
                        ChapterVideoAd.player.setVoiceEnabled(false);
                        ReaderHelper.saveVideoPosition(ChapterVideoAd.player.getPosition());
                        ChapterVideoAd.player.getPosition();
                        ChapterVideoAd.player.setVideoUrl(ReaderHelper.getVideoUrl(ChapterVideoAd.adInfo, ChapterVideoAd.adExtra));
                        ChapterVideoAd.player.resumePlayback();
                    }
                }
                // The same handling for the AdVideoController player, using its current ad and
                // video id to rebuild the URL.
                NovelBaseVideoPlayer adPlayer = AdVideoController.player;
                if (adPlayer != null) {
                    if (adPlayer.isPlaying()) {
                        AdVideoController.player.pauseVideo();
                    } else if (AdVideoController.player.isPaused()) {
                        AdVideoController.player.setVoiceEnabled(false);
                        ReaderHelper.saveVideoPosition(AdVideoController.player.getPosition());
                        AdVideoController.player.getPosition();
                        AdVideoController.player.setVideoUrl(ReaderHelper.getVideoUrl(AdVideoController.currentAd, AdVideoController.videoId));
                        AdVideoController.player.resumePlayback();
                    }
                }
            }
        }
        TtsBannerManager.getInstance().setVisible(false);
        BannerCountDown.getInstance().resume();
        NovelStatUtils.postEvent(new ReaderEnterEvent());
        // A pending reward-enter flag in NOVEL_SP_READER is consumed here: whenever it is found
        // set, it is written back as false.
        SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
        if (prefs == null ? false : prefs.getBoolean("key_reward_enter_action", false)) {
            String.valueOf(gid);
            NovelPrefs.get("NOVEL_SP_READER").putBoolean("key_reward_enter_action", false);
        }
        // Preloads once per reader session using the book id and source; see
        // sInteractionPreloaded.
        if (!sInteractionPreloaded) {
            sInteractionPreloaded = true;
            InteractionHelper.preloadData(this.context, bookInfo.id, bookInfo.from);
        }
    }

    /**
     * Empty actions return at once; only "banner" leads to any work.
     */
    @Override
    public void onBannerAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The hash test is a quick filter, and equals then confirms the exact string "banner".
        if (action.hashCode() == -1396342996 && action.equals("banner")) {
            // The reader asks for its bottom banner: an ad view, handed to the reader to show.
            ReaderManager.getInstance(this.context).bindView(
                    ReaderViewFactory.getInstance().getAdView("get_ad_view", null, action), "");
        }
    }

    /**
     * Empty actions return at once. "banner" is the only action checked, and nothing follows from
     * the check.
     */
    @Override
    public void onBannerClick(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.hashCode() == -1396342996) {
            action.equals("banner");
        }
    }

    /**
     * Never intercepts opening a book: always false.
     */
    @Override
    public boolean shouldInterceptOpen(Context context, BookInfo bookInfo) {
        return false;
    }

    /**
     * Builds the reader configuration from VIP state, TTS reward availability and the current
     * book's multi-role config.
     */
    @Override
    public ReaderConfig buildReaderConfig() {
        ReaderConfig config = new ReaderConfig();
        VipState vipState = VipManager.INSTANCE;
        VipInfo vipInfo = vipState.vipInfo;
        boolean enabled = true;
        boolean valid;
        // VIP is on only when vipInfo exists and isVip is set. The expiry text is formatted only
        // for a non-zero remainTime, so remainTime 0 gives null text while the VIP switch stays
        // on.
        if (vipInfo != null && (valid = vipInfo.isVip)) {
            config.vipEnabled = true;
            int expireDays = vipInfo.remainTime;
            config.vipText = valid && expireDays != 0 ? VipHelper.formatExpire(expireDays) : null;
        } else {
            config.vipEnabled = false;
        }
        config.ttsRewardEnabled = NovelRouter.isTtsRewardEnabled();
        config.vipTip = vipState.vipTip;
        TtsMultiRolesConfig rolesConfig = TtsMultiRolesConfigCache.get(NovelReaderUtils.getCurrentBookId());
        // Multi-role TTS is on only when the current book has a cached config and that config is
        // enabled. A missing config turns it off.
        config.multiRolesEnabled = rolesConfig == null || !rolesConfig.enabled ? false : enabled;
        if (TtsMultiRolesConfigCache.get(NovelReaderUtils.getCurrentBookId()) != null) {
            long expireTime = TtsMultiRolesConfigCache.get(NovelReaderUtils.getCurrentBookId()).expireTime;
        }
        return config;
    }

    /**
     * Checks or installs the TTS voice models. z selects the legal config, otherwise the encoded
     * config is used. The listener carries this instance, the runnable and z to the installer.
     */
    @Override
    public void checkTtsLib(boolean z, Runnable runnable) {
        Object token = LOCK;
        // Unregisters the shared LOCK token from the bus before each check.
        BusHolder.getInstance().unregister(token);
        TtsLibInstallListener installProcessListener = new TtsLibInstallListener(this, runnable, z);
        boolean installing = sTtsLibInstalling;
        int i = 0;
        if (!installing) {
            String config;
            if (z) {
                config = NovelUtil.getLegalTtsConfig();
            } else {
                config = NovelUtil.getEncodeTtsConfig();
            }
            // The config is a JSON array. Each object's non-empty model_name is collected; for
            // example, [{"model_name":"a"},{"model_name":""},{}] yields ["a"]. A non-empty list is
            // installed only when TtsEngine exists.
            if (!TextUtils.isEmpty(config)) {
                try {
                    List modelList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(config);
                    if (jsonArray.length() > 0) {
                        for (; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            if (obj != null) {
                                String modelName = obj.optString("model_name", "");
                                if (!TextUtils.isEmpty(modelName)) {
                                    modelList.add(modelName);
                                }
                            }
                        }
                        if (modelList.size() > 0 && TtsEngine.getInstance() != null) {
                            TtsEngine.getInstance().installModels(modelList, installProcessListener);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed config is printed and skipped, and the timeout check below is
                    // still scheduled.
                    e.printStackTrace();
                }
            }
            // A timeout check runs after 5000 ms, whether or not any install started.
            NovelStatUtils.postDelayedOrNow(new TtsLibCheckTimeoutRunnable(this), 5000L);
        } else {
            // An install already in progress produces a toast and a "-4" quick-click stat instead
            // of a new install.
            Context appContext = this.context;
            NovelToast.makeText(appContext, appContext.getString(R.string.novel_download_speech_lib_is_installing))
                    .show(false);
            try {
                JSONObject extra = new JSONObject();
                extra.put("errorinfo", "quick click button");
                TtsStatReporter.getInstance().report("tts", "-4", "2", "check tts lib finish", extra);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Stops any current TTS and stores the callback in NovelReaderUtils. A non-tap call made
     * before TtsUtils reports ready is retried after 500 ms through MultiRoleTtsRunnable. A user
     * tap, or a ready engine, sends message 1000 to HudongManager with clickFrom and the book's
     * multi-role config.
     */
    @Override
    public void openMultiRoleTts(int clickFrom, TtsCallback ttsCallback, boolean isUserTap) {
        TtsController.getInstance().stop();
        NovelReaderUtils.ttsCallback = ttsCallback;
        TtsMultiRolesConfig ttsMultiRolesInfoData = TtsMultiRolesConfigCache.get(TtsBookHolder.getInstance().getBookId());
        if (!isUserTap && !TtsUtils.isReady()) {
            NovelStatUtils.postDelayedOrNow(new MultiRoleTtsRunnable(this, clickFrom), 500L);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_type", clickFrom);
            bundle.putSerializable("entity", ttsMultiRolesInfoData);
            HudongManager.sendMessage(1000, bundle);
        }
    }

    /**
     * Opens the multi-role dialog through NovelFloatGuideActivity, full screen, on top of the
     * tracked top activity. clickFrom 1 allows the reward ad and 2 does not. Any other value
     * returns before anything is stored.
     */
    @Override
    public void showMultiRoleDialog(int clickFrom, TtsCallback ttsCallback) {
        Intent intent;
        if (clickFrom == 1) {
            // Stores the callback and clickFrom in NovelReaderUtils before the dialog starts, so
            // the dialog's side can find them.
            NovelReaderUtils.ttsCallback = ttsCallback;
            NovelReaderUtils.ttsClickFrom = clickFrom;
            TtsMultiRolesConfig rolesConfig = TtsMultiRolesConfigCache.get(NovelReaderUtils.getCurrentBookId());
            intent = new Intent(ActivityTracker.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", rolesConfig);
            intent.putExtra("canShowRewardAd", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            if (clickFrom != 2) {
                return;
            }
            NovelReaderUtils.ttsCallback = ttsCallback;
            NovelReaderUtils.ttsClickFrom = clickFrom;
            TtsMultiRolesConfig rolesConfig = TtsMultiRolesConfigCache.get(NovelReaderUtils.getCurrentBookId());
            intent = new Intent(ActivityTracker.getTopActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", rolesConfig);
            intent.putExtra("canShowRewardAd", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The tracked top activity both builds and starts the intent; NEW_TASK is still added.
        ActivityTracker.getTopActivity().startActivity(intent);
    }

    /**
     * Events routed here are dropped; only NovelStatUtils.doNothing runs.
     */
    @Override
    public void handleEvent(String event, String content) {
        NovelStatUtils.doNothing();
    }

    @Override
    public String getDefaultTitle() {
        return ReaderGlobals.defaultTitle;
    }

    /**
     * Forwards all seven statistics values unchanged to ReaderHelper.
     */
    @Override
    public void reportStat(String source, String page, String value, String realValue, String dataText, String type, HashMap ubcExt) {
        ReaderHelper.ubcStat(source, page, value, realValue, dataText, type, ubcExt);
    }

    /**
     * Sends an error report for the current chapter, then shows a "report sent" toast. Both
     * arguments must be non-null, but only the book's fields build the report: gid, title, type
     * and site id come from NovelInfo parsed out of extraInfo, and chapter id and title come from
     * the book.
     */
    @Override
    public void reportError(BookInfo bookInfo, ReaderChapter response) {
        if (bookInfo != null && response != null) {
            NovelInfo novelInfo = new NovelInfo(bookInfo);
            novelInfo.parseExtraInfo(bookInfo.extraInfo);
            NovelBookInfo book = new NovelBookInfo(novelInfo.gid, novelInfo.title, novelInfo.type, null, bookInfo.chapterId);
            book.directoryId = novelInfo.siteId;
            new ErrorReportTask(book, new model.BookInfo(bookInfo.chapterId, bookInfo.chapterTitle, null, null)).execute();
            NovelToast.makeTextRes(this.context, R.string.novel_error_report_sent).show(false);
        }
    }

    @Override
    public boolean shouldShowBanner(Context context, BookInfo bookInfo) {
        return false;
    }

    /**
     * Fills paragraphIndex and positionItem from the saved read position and returns the same
     * object. Types 1 to 3 read the online-book table and type 4 reads the shelf record. Other
     * types, null books and empty ids pass through unchanged. The stored form is
     * "rps:<index>_<item>", the string that saveReadProgress writes.
     */
    @Override
    public BookInfo fillBookPosition(BookInfo bookInfo) {
        if (bookInfo != null) {
            String bookId2 = bookInfo.id;
            if (!TextUtils.isEmpty(bookId2)) {
                int pageType = bookInfo.type;
                int positionIndex = -1;
                String positionItem = null;
                if (pageType == 1 || pageType == 2 || pageType == 3) {
                    long nid = NovelReaderUtils.parseGid(bookId2);
                    if (nid > 0L) {
                        Cursor bookCursor = null;
                        try {
                            bookCursor = BookDatabase.getInstance().queryOnlineBook(nid);
                            if (bookCursor != null && bookCursor.moveToFirst()) {
                                // The saved position lives in the viewposition column. A missing
                                // column leaves the book as it is.
                                int columnIndex = bookCursor.getColumnIndex(OnlineColumns.viewposition.name());
                                if (columnIndex >= 0) {
                                    String position = bookCursor.getString(columnIndex);
                                    // For example, "rps:12_ab3" splits into ["12","ab3"], giving
                                    // paragraphIndex 12 and positionItem "ab3". "rps:" alone is
                                    // kept whole and splits into one part. "rps:1_a_b" has three
                                    // parts. Both are ignored.
                                    if (!TextUtils.isEmpty(position) && position.startsWith("rps:")) {
                                        String[] progress = (4 < position.length() ? position.substring(4) : position)
                                                .split("_");
                                        if (progress != null && progress.length == 2) {
                                            try {
                                                positionIndex = Integer.valueOf(progress[0]);
                                                positionItem = progress[1];
                                            } catch (NumberFormatException e) {
                                                if (DEBUG) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // A non-numeric index leaves positionIndex at -1, and
                                            // a negative index also fails this test. Either way
                                            // the book keeps its old fields.
                                            if (positionIndex >= 0 && !TextUtils.isEmpty(positionItem)) {
                                                bookInfo.paragraphIndex = positionIndex;
                                                bookInfo.positionItem = positionItem;
                                            }
                                        }
                                    }
                                }
                            }
                            // With no row for this gid, a placeholder online record is inserted
                            // with the book name, NovelInfo's author, category, site, download
                            // info and cover, and type 2.
                            if (bookCursor != null && bookCursor.getCount() == 0) {
                                NovelInfo prepareAddOnlineAcion = new NovelInfo(bookId2, bookInfo.name, 1, null, bookInfo.from);
                                prepareAddOnlineAcion.parseExtraInfo(bookInfo.extraInfo);
                                OnlineBookInfo mOnlineTableItem = new OnlineBookInfo();
                                mOnlineTableItem.gId = nid;
                                mOnlineTableItem.novelName = bookInfo.name;
                                mOnlineTableItem.author = prepareAddOnlineAcion.author;
                                mOnlineTableItem.category = prepareAddOnlineAcion.category;
                                mOnlineTableItem.cpsrc = prepareAddOnlineAcion.siteId;
                                mOnlineTableItem.downloadInfo = prepareAddOnlineAcion.downloadInfo;
                                mOnlineTableItem.coverUrl = prepareAddOnlineAcion.coverUrl;
                                mOnlineTableItem.type = 2;
                                BookDatabase.getInstance().insertOnlineBook(mOnlineTableItem);
                            }
                        } catch (Exception e) {
                            if (DEBUG) {
                                e.printStackTrace();
                            }
                        } finally {
                            // The cursor is closed whether the lookup succeeded, found nothing or
                            // threw.
                            NovelStatUtils.closeCursorQuietly(bookCursor);
                        }
                    }
                } else if (pageType == 4) {
                    try {
                        // Type 4 reads the position of the widget's recommended book when one is
                        // held, otherwise that of the book's own id.
                        BaseBookInfo recommendBookItem = WidgetBookHolder.getInstance().recommendBook;
                        String widgetBookId = recommendBookItem != null ? String.valueOf(recommendBookItem.gId) : bookId2;
                        BaseBookInfo novelBookShelfItem = BookDatabase.getInstance().getShelfBookById(widgetBookId);
                        if (novelBookShelfItem != null) {
                            String readPosition = novelBookShelfItem.readPosition;
                            if (!TextUtils.isEmpty(readPosition) && readPosition.startsWith("rps:")) {
                                // Same parsing as above, except that substring(4) is always taken.
                                // "rps:" alone becomes "", which splits into one part and is
                                // ignored.
                                String[] progress = readPosition.substring(4).split("_");
                                if (progress != null && progress.length == 2) {
                                    try {
                                        positionIndex = Integer.valueOf(progress[0]);
                                        positionItem = progress[1];
                                    } catch (NumberFormatException e2) {
                                        if (DEBUG) {
                                            e2.printStackTrace();
                                        }
                                    }
                                    if (positionIndex >= 0 && !TextUtils.isEmpty(positionItem)) {
                                        bookInfo.paragraphIndex = positionIndex;
                                        bookInfo.positionItem = positionItem;
                                    }
                                }
                            }
                        }
                    } catch (Exception e3) {
                        if (DEBUG) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        }
        return bookInfo;
    }

    /**
     * Runs on reader open. It performs the per-session reset and then decides whether to show the
     * add-to-shelf guide. It returns true only when it launches the guide activity; every other
     * path returns false, including those that mark the shelf as changed. The shelf logic needs an
     * Activity context and a non-null book.
     */
    @Override
    public boolean showAddToShelfGuide(Context context, BookInfo bookInfo, boolean firstRead) {
        // Marks the reader as entered before any other step.
        ReaderEntryFlag.entered = true;
        // Records an exit for the previous book when isBookChanged says the book differs.
        if (isBookChanged(bookInfo)) {
            ExitRecorder.record(bookInfo);
        }
        // resetReaderPrefs runs on every call, before the context and book checks.
        resetReaderPrefs();
        if (context != null) {
            boolean isActivity = context instanceof Activity;
            if (isActivity && bookInfo != null) {
                NovelInfo prepareAddOnlineAcion = new NovelInfo(bookInfo);
                prepareAddOnlineAcion.parseExtraInfo(bookInfo.extraInfo);
                // The same insert-or-touch as updateEnterDetailPageTime. A gid with no database
                // record gets a new online record with the access time set to now; a known gid
                // only has its enter time updated. Type 4 and empty gids are skipped, and failures
                // are only logged.
                try {
                    if (!TextUtils.isEmpty(prepareAddOnlineAcion.gid) && prepareAddOnlineAcion.type != 4) {
                        long nid = NovelReaderUtils.parseGid(prepareAddOnlineAcion.gid);
                        if (BookDatabase.getInstance().getBook(nid, false) == null) {
                            String title = prepareAddOnlineAcion.title;
                            String coverurl = prepareAddOnlineAcion.coverUrl;
                            String siteid = prepareAddOnlineAcion.siteId;
                            String source = prepareAddOnlineAcion.source;
                            OnlineBookInfo mOnlineTableItem = new OnlineBookInfo();
                            mOnlineTableItem.gId = nid;
                            mOnlineTableItem.novelName = title;
                            mOnlineTableItem.coverUrl = coverurl;
                            mOnlineTableItem.cpsrc = siteid;
                            mOnlineTableItem.novelSrc = source;
                            mOnlineTableItem.accessTime = System.currentTimeMillis();
                            BookDatabase.getInstance().insertOnlineBook(mOnlineTableItem);
                        } else {
                            BookDatabase.getInstance().updateEnterTime(System.currentTimeMillis(), nid);
                        }
                    }
                } catch (Exception e) {
                    Log.d("ReaderManagerCallbackImpl",
                            StringUtils.newBuilder("updateEnterDetailPageTime error:").append(e.getMessage()).toString());
                }
                // Books not of shelf type 2 and not of type 4 or 5 skip the guide. If the activity
                // is still alive they first broadcast a follow-update, limited to this package,
                // with the novel info, firstRead and a timestamp.
                if (prepareAddOnlineAcion.shelfType != 2) {
                    int novelType = prepareAddOnlineAcion.type;
                    if (novelType != 4 && novelType != 5) {
                        if (isActivity && !((Activity) context).isFinishing()) {
                            Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
                            intent.putExtra("key_novel_info", prepareAddOnlineAcion);
                            intent.putExtra("key_novel_add_bookshelf", false);
                            intent.putExtra("key_novel_read", firstRead);
                            intent.putExtra("key_timestamp", System.currentTimeMillis());
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        }
                        return markBookShelfAdded(bookInfo, firstRead);
                    }
                }
                int novelType = prepareAddOnlineAcion.type;
                // Types 4 and 5 skip the guide when the widget's recommended book is on the shelf
                // and its operation is not "del".
                if (novelType == 4 || novelType == 5) {
                    BaseBookInfo recommendBookItem = WidgetBookHolder.getInstance().recommendBook;
                    if (recommendBookItem != null) {
                        BaseBookInfo baseBookInfo = BookDatabase.getInstance().getShelfBookById(String.valueOf(recommendBookItem.gId));
                        if (baseBookInfo != null && !TextUtils.equals(baseBookInfo.operation, "del")) {
                            return markBookShelfAdded(bookInfo, firstRead);
                        }
                    }
                }
                // Shelf type 2 skips the guide when the gid does not parse, or when the stored
                // book has type 1.
                if (prepareAddOnlineAcion.shelfType == 2) {
                    long gid = NovelReaderUtils.parseGid(bookInfo.id);
                    if (gid <= 0L) {
                        return markBookShelfAdded(bookInfo, firstRead);
                    }
                    BaseBookInfo novelBookInfo = BookDatabase.getInstance().getBook(gid, false);
                    if (novelBookInfo != null && novelBookInfo.type == 1) {
                        return markBookShelfAdded(bookInfo, firstRead);
                    }
                }
                // All remaining cases open NovelFloatGuideActivity with guide type
                // add_to_shelf_dlg, passing the book and firstRead.
                Intent intent2 = new Intent(this.context, NovelFloatGuideActivity.class);
                intent2.putExtra("bookinfo", bookInfo);
                intent2.putExtra("is_book_inited", firstRead);
                intent2.putExtra("guide_type", "add_to_shelf_dlg");
                NovelRouter.startActivitySafely(context, intent2);
                return true;
            }
        }
        return false;
    }

    /**
     * Tells ReaderHelper the shelf changed and returns false, the "no guide shown" answer that
     * showAddToShelfGuide passes on.
     */
    public final boolean markBookShelfAdded(BookInfo bookInfo, boolean firstRead) {
        ReaderHelper.setShelfChanged(true);
        return false;
    }

    /**
     * Returns true when no widget book is held, when the held book's id differs, or when its type
     * is not 4. Only a held type-4 book with the same id counts as unchanged. A thrown exception,
     * for example from a null bookInfo while a widget book is held, is printed and counts as
     * unchanged.
     */
    public final boolean isBookChanged(BookInfo bookInfo) {
        try {
            BookInfo book = WidgetBookHolder.getInstance().currentBook;
            if (book == null) {
                return true;
            }
            return !TextUtils.equals(book.id, bookInfo.id) || book.type != 4;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Never reports a floating view as shown.
     */
    @Override
    public boolean isFloatingShown() {
        return false;
    }

    /**
     * Per-session reset, run from showAddToShelfGuide. It clears the evaluation cid preference,
     * the free-ad status, the TTS callback, the download-complete subscriber, preload flags, ad
     * caches and the HvAdController player with its fields. It then reports the current reader
     * settings as click statistics.
     */
    public void resetReaderPrefs() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext()).edit();
        editor.putString("novel_last_eva_cid_sp", "");
        editor.apply();
        FreeAdStatus.setStatus("unclick");
        NovelReaderUtils.ttsCallback = null;
        // Pairs with the registration in onBookClosed under the same event name, so each session
        // registers the subscriber afresh.
        BusHolder.getInstance().unregister("reader_download_complete");
        DataServiceCallbackImpl.sHasPreloaded = false;
        if (ReaderPvTracker.cachedInstance != null) {
            ReaderPvTracker.cachedInstance = null;
        }
        // A pending preload is cancelled before its static reference is dropped.
        BraveLiaPreloader preloader = BraveLiaPreloader.sInstance;
        if (preloader != null) {
            preloader.cancel();
        }
        BraveLiaPreloader.sInstance = null;
        ReaderBannerAd.reset();
        HypertextAd.loading.set(false);
        HypertextAd.data = null;
        ChapterEndAd.cache = null;
        // Starts fetching read-flow history as the named background task
        // startFetchReadFlowHistory.
        NovelStatUtils.executeNamedTask(new ReaderRefreshRunnable(this), "startFetchReadFlowHistory", 3);
        ReadProgressSync.getInstance().setAccount("", "");
        sReaderPrepared = false;
        ReaderAdLoader.clearAll();
        // Unregisters the tail-ad loader's subscriber from the bus when one exists.
        Object subscriber = BraveLiaLoader.sSubscriber;
        if (subscriber != null) {
            BusHolder.getInstance().unregister(subscriber);
        }
        // The player is released before its reference and all related ad fields are set to null.
        VelroRaHvPlayer hvPlayer = HvAdController.player;
        if (hvPlayer != null) {
            hvPlayer.release();
        }
        HvAdController.player = null;
        HvAdController.adData = null;
        HvAdController.adExtra = null;
        HvAdController.adView = null;
        HvAdController.adListener = null;
        HvAdController.adUrl = null;
        if (ReaderAdViewFactory.sInstance != null) {
            ReaderAdViewFactory.sInstance = null;
        }
        sReaderActive = false;
        // Resets ReaderSettings' cached mode to -1 before the settings are read below.
        ReaderSettings.cachedMode = -1;
        ReaderSettings prefs = ReaderSettings.getInstance(this.context);
        if (prefs != null) {
            String type = null;
            // Flip mode to stat label: 0 gives flip_none, 1 gives flip_htransition, 3 gives
            // flip_vscroll, and any other value, 2 included, gives flip_simulate.
            switch (prefs.getFlipMode()) {
                case 0:
                    type = "flip_none";
                    break;
                case 1:
                    type = "flip_htransition";
                    break;
                case 3:
                    type = "flip_vscroll";
                    break;
                default:
                    type = "flip_simulate";
                    break;
            }
            NovelEventReporter.reportPageShow("reader", type, "click");
            ReaderHelper.reportReaderClick("reader", type);
        }
        // Each setting below is read from a fresh ReaderSettings lookup and reported as an open or
        // close label; a null settings object skips only that report.
        ReaderSettings prefs2 = ReaderSettings.getInstance(this.context);
        if (prefs2 != null) {
            ReaderHelper.reportReaderClick("reader_setting", prefs2.isVolumeFlipEnabled() ? "volume_flip_open" : "volume_flip_close");
        }
        ReaderSettings prefs3 = ReaderSettings.getInstance(this.context);
        if (prefs3 != null) {
            ReaderHelper.reportReaderClick("reader_setting", prefs3.isFullScreenFlipEnabled() ? "full_screen_flip_open" : "full_screen_flip_close");
        }
        ReaderSettings prefs4 = ReaderSettings.getInstance(this.context);
        if (prefs4 != null) {
            ReaderHelper.reportReaderClick("reader_setting", prefs4.isAutoDayNightEnabled() ? "autochange_day_night_open" : "autochange_day_night_close");
        }
        NovelReaderUtils.getCurrentGid();
        ReaderHelper.notifyReaderRefresh();
        ReaderHelper.reportReaderClick("reader_setting", TextUtils.equals("1", null) ? "auto_buy_open" : "auto_buy_close");
        // Resets the TTS reward time and index to -1 before TtsController.onStop ends the reset.
        TtsRewardState.lastTime = -1L;
        TtsRewardState.lastIndex = -1;
        TtsController.getInstance().onStop();
    }

    /**
     * Cancels the banner countdown timer, marks the countdown paused and logs the remaining
     * seconds. With no timer, only the coordinator's chapter is cleared. The reader_on_pause event
     * calls it.
     */
    public static void pauseBannerCountDown() {
        ReaderAdCoordinator.getInstance().setCurrentChapter(null);
        BannerCountDown bannerCountDown = BannerCountDown.getInstance();
        CountDownTimer countDownTimer = bannerCountDown.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            bannerCountDown.paused = true;
            NovelLog.debug("bannerCountDown", StringUtils.newBuilder("pause, leftTime =").append(bannerCountDown.remainingSeconds.get()).toString());
        }
    }

    /**
     * On a book update, points BannerAdManager at the new id and refreshes banners without the
     * flag. If the hypertext manager has a page key, it requests a fresh word list, passing the
     * cached list's "version" and giving the callback the cached list. An empty or unreadable
     * cache sends an empty version.
     */
    @Override
    public void onBookInfoUpdated(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        BannerAdManager.getInstance().bookId = bookInfo.id;
        BannerAdManager.getInstance().refresh(false);
        HypertextAdManager hypertextAdManager = HypertextAdManager.getInstance();
        if (hypertextAdManager.mPageKey != null) {
            SharedPreferences prefs = NovelPrefs.get("NOVEL_SP_AD").prefs;
            String version = "";
            String wordList;
            if (prefs == null) {
                wordList = "";
            } else {
                wordList = prefs.getString("key_hypertext_word_list", "");
            }
            if (!TextUtils.isEmpty(wordList)) {
                try {
                    version = new JSONObject(wordList).optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ApiTask task = new HypertextWordTask(hypertextAdManager.mPageKey, version);
            task.callback = new HypertextWordCallback(hypertextAdManager, wordList);
            task.start();
        }
    }

    /**
     * Launches the reader. Intents for the lite reader activity take a short path that only tracks
     * timing and the hypertext page key. Every other intent first runs onReaderStart, makes sure
     * TTS is initialized on the main thread, records the book in the session repository and
     * launches.
     */
    @Override
    public void startReader(Context context, Intent intent, boolean fromTopActivity) {
        String currentId = null;
        if (intent != null && intent.getComponent() != null
                && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"
                .equals(intent.getComponent().getClassName())) {
            Serializable serializableExtra;
            ReadProgress bookInfo;
            // Reads the ReadProgress under "book_info" when the intent has extras; otherwise the
            // book is null.
            if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                bookInfo = (ReadProgress) serializableExtra;
            } else {
                bookInfo = null;
            }
            ReadProgress current = ReaderSession.repository.currentBook;
            if (current != null) {
                currentId = current.positionId;
                // When the session already holds a different book, the running engine is told to
                // finish with finish_bdreader before the launch.
                if (bookInfo != null && !TextUtils.equals(currentId, bookInfo.positionId)) {
                    ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("finish_bdreader", null);
                }
            }
            // The session's current book id wins, and the intent's positionId is used only when
            // there is none. For example, current "100" with intent "200" keeps "100", while no
            // current book gives "200".
            String gid = TextUtils.isEmpty(currentId) && bookInfo != null ? bookInfo.positionId : currentId;
            HypertextAdManager.getInstance().mPageKey = gid;
            // Marks the start before launching, so later duration logs measure from this call.
            ReaderStartTracker.markStart();
            NovelRouter.startActivitySafely(context, intent);
            sReaderStarted = true;
            if (NovelLog.DEBUG) {
                Log.d("--rdr--",
                        StringUtils.newBuilder("\u7834\u58f3\u8c03\u7528\uff0c-startTime--").append(System.currentTimeMillis())
                        .append("-duration--").append(System.currentTimeMillis() - ReaderStartTracker.startTime).toString());
            }
            // The lite path returns here, without onReaderStart, TTS init or updating the
            // repository's current book.
            return;
        }
        try {
            onReaderStart(intent);
            if (!TtsInitializer.isInitialized(TelreVoHelper.getAppContext())) {
                // TtsInitializer.init runs on the main thread: called directly there, otherwise
                // posted to the main Looper through TtsInitRunnable.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    TtsInitializer.init(TelreVoHelper.getAppContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new TtsInitRunnable(this));
                }
            }
            if (intent != null) {
                Serializable serializableExtra;
                ReadProgress bookInfo;
                if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                    bookInfo = (ReadProgress) serializableExtra;
                } else {
                    bookInfo = null;
                }
                ReaderDataRepository repository = ReaderSession.repository;
                ReadProgress current = repository.currentBook;
                if (current != null) {
                    String id = current.positionId;
                    // As on the lite path, a different book causes the engine to finish first,
                    // here with finish_fbreader through ReaderSettings.sendAction.
                    if (bookInfo != null && !TextUtils.equals(id, bookInfo.positionId)) {
                        ReaderSettings.getInstance(TelreVoHelper.getAppContext()).sendAction("finish_fbreader", null);
                    }
                }
                JSONObject object = new JSONObject();
                object.put("intentInfo", intent.toUri(0));
                if (bookInfo != null) {
                    object.put("bundleInfo", bookInfo.toJson().toString());
                    // The repository's current book is replaced only when the intent carried a
                    // ReadProgress.
                    repository.currentBook = bookInfo;
                }
                // The reader starts from the top activity only when fromTopActivity is set and a
                // top activity exists. Otherwise it starts from context. Any Throwable is printed, so a
                // failed launch never reaches the caller.
                NovelRouter.startActivitySafely(fromTopActivity && ActivityTracker.getTopActivity() instanceof Activity
                        ? ActivityTracker.getTopActivity() : context, intent);
                // Reports the milliseconds since ReaderStartTracker.startTime, which onReaderStart
                // has just set, as the load_apk stage.
                ReaderStartTracker.report("start_reader_s1", "load_apk",
                        "" + (System.currentTimeMillis() - ReaderStartTracker.startTime), "", "");
                sReaderStarted = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The synchronous part clears ad policies, the session's chapter cache, the pending load task
     * and the catalogs, and turns caching off before any new book data arrives. The book lookup
     * and chapter preload then run as the named task onReaderStart.
     */
    public void onReaderStart(final Intent startIntent) {
        ReaderStartTracker.markStart();
        AdPolicyCache.INSTANCE.clear();
        ReaderDataRepository repository = ReaderSession.repository;
        repository.chapterCache.clear();
        repository.chapterLoadTask = null;
        repository.pendingCatalogs.clear();
        repository.setUseCache(false);
        // Work done inside this task runs after startReader has already launched the activity.
        NovelStatUtils.executeNamedTask(new Runnable() {
            @Override
            public void run() {
                NovelLog.debug("ReaderStart", "s1:onReaderStart()");
                Intent intent = startIntent;
                if (intent != null) {
                    String action = intent.getAction();
                    BookInfo bookInfo;
                    // VIEW_WITH_JSON intents carry the book as JSON in "book_json_info". Plain
                    // VIEW intents are skipped. All others must carry a BookInfo or a
                    // ReadProgress under "book_info".
                    if ("com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)) {
                        bookInfo = BookInfo.fromJson(startIntent.getStringExtra("book_json_info"));
                    } else {
                        if (TextUtils.equals(action, "android.intent.action.VIEW")) {
                            return;
                        }
                        Serializable serializableExtra = startIntent.getSerializableExtra("book_info");
                        // A BookInfo extra is used directly; any other non-null type that is not a
                        // ReadProgress leaves the book null and stops the task.
                        if (serializableExtra != null && serializableExtra instanceof BookInfo) {
                            bookInfo = (BookInfo) serializableExtra;
                        } else if (serializableExtra instanceof ReadProgress) {
                            // The reader's own VIEW intent carries the book as a ReadProgress.
                            bookInfo = new BookInfo();
                            bookInfo.id = ((ReadProgress) serializableExtra).positionId;
                            bookInfo.type = ((ReadProgress) serializableExtra).type;
                        } else {
                            bookInfo = null;
                        }
                    }
                    if (bookInfo == null) {
                        return;
                    }
                    // Ids that do not parse to a positive gid stop here, before bookId is set.
                    long gid = NovelReaderUtils.parseGid(bookInfo.id);
                    if (gid <= 0L) {
                        return;
                    }
                    int type = bookInfo.type;
                    // The book's last read time is passed to the chapter preload.
                    long lastReadTime = NovelReaderUtils.getLastReadTime(bookInfo);
                    try {
                        NovelCoreReaderManagerCallbackImpl.setBookId(NovelCoreReaderManagerCallbackImpl.this, bookInfo.id);
                        NovelLog.perf("NovelPerformanceUbc",
                                new StringBuilder().append(" onReaderStart")
                                .append(System.currentTimeMillis() - ReaderStartTracker.startTime).toString());
                        // Preloads chapter data for this gid and type with the "preload" source.
                        DataServiceCallbackImpl.preloadChapter2(gid, type, "preload", lastReadTime, null);
                        // The book's free state, ad flags and read-aloud speakers for this reading.
                        FennoVexManager.getInstance().refreshTempFree(context, gid, false);
                    } catch (Exception e) {
                        NovelLog.perf("ReaderManagerCallbackImpl",
                                StringUtils.newBuilder("onReaderStart").append(e.getMessage()).toString());
                    }
                }
            }
        }, "onReaderStart", 1);
    }

    /**
     * Shelf check by gid, using the application context from TelreVoHelper.
     */
    @Override
    public boolean isBookShelfAdded(long nid) {
        return BookShelfManager.getInstance(TelreVoHelper.getAppContext()).isOnShelf(nid);
    }

    /**
     * Same check, with the gid parsed from the book's id. bookInfo must not be null.
     */
    @Override
    public boolean isBookOnShelf(BookInfo bookInfo) {
        return BookShelfManager.getInstance(this.context).isOnShelf(NovelReaderUtils.parseGid(bookInfo.id));
    }

    /**
     * Embeds the web page under the reader. It needs a non-null container, book and context, and
     * otherwise does nothing. It builds the wrapper, exposes a NovelJsBridge to the page, gives
     * the bridge to TransJsManager, hooks the view into the shared web host and loads the page
     * when the book has transParams.
     */
    @Override
    public void setupWebContainer(Context context, BookInfo bookInfo, LinearLayout bottomContainer) {
        if (bottomContainer != null && bookInfo != null && context != null) {
            this.webContainer = bottomContainer;
            NovelLightBrowserWebViewWarpper obnoVikWebViewWarpper = new NovelLightBrowserWebViewWarpper(context);
            // The wrapper kept in webWrapper comes from the new light-browser wrapper, which is
            // the view actually added to the container.
            this.webWrapper = obnoVikWebViewWarpper.getWebViewWrapper();
            this.jsBridge = null;
            this.jsBridge = new NovelJsBridge(context, this.webWrapper);
            TransJsManager transJsManager = TransJsManager.getInstance();
            NovelJsBridge bridge = this.jsBridge;
            Reference bridgeRef = transJsManager.bridgeRef;
            // The manager's previous weak reference is cleared before it is replaced with one to
            // the new bridge.
            if (bridgeRef != null && bridgeRef.get() != null) {
                transJsManager.bridgeRef.clear();
            }
            transJsManager.bridgeRef = new WeakReference<>(bridge);
            ReaderWebInterface mWebInterface = new ReaderWebInterface(this);
            // The page sees the bridge under the name Bdbox_android_novel.
            this.webWrapper.addJavascriptInterface(this.jsBridge, "Bdbox_android_novel");
            TelreVoHelper.createBridge().showWebView(obnoVikWebViewWarpper, mWebInterface, 2);
            TelreVoHelper.createBridge().attachDownload(obnoVikWebViewWarpper, mWebInterface, null);
            // The shared web host, when present, also receives the light-browser view.
            WebViewHost telreVo = TelreVoHelper.createBridge().webViewHost;
            if (telreVo != null) {
                LightBrowserWebView view = obnoVikWebViewWarpper.getObnoVikWebView();
                ((NovelWebViewHost) telreVo).attachWebView(view);
            }
            // The web view already lies in the wrapper's frames, so the container takes the wrapper.
            bottomContainer.addView(obnoVikWebViewWarpper);
            String params = bookInfo.transParams;
            // The page loads only for non-empty transParams. The URL is the fixed page, then "?",
            // the params and TransParams.suffix.
            if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty("https://novel.example/transdk")) {
                String suffix = TransParams.suffix;
                this.webWrapper.loadUrl("https://novel.example/transdk?" + params + suffix);
            }
        }
    }

    /**
     * Returns {"history": total} for the book that ReadFlowTimer tracks. The total is
     * history_duration plus new_duration, read from the matching entry in the online record's
     * catalogInfo JSON array. The database is queried twice before giving up. For example,
     * [{"history_duration":120,"new_duration":30}] gives 150.
     */
    @Override
    public JSONObject getReadHistory() {
        JSONObject json = new JSONObject();
        new ActionCode();
        new ActionCode();
        long gid = ReadFlowTimer.getInstance().gid;
        NovelLog.debug("ReadFlow", "prepare to get read history from db ,gid =" + gid);
        OnlineBookInfo mNovelBookShelfItem = BookDatabase.getInstance().getOnlineBook(gid);
        if (mNovelBookShelfItem == null) {
            NovelLog.debug("ReadFlow", "get read history from db fail!!!" + mNovelBookShelfItem);
            mNovelBookShelfItem = BookDatabase.getInstance().getOnlineBook(gid);
            if (mNovelBookShelfItem == null) {
                NovelLog.debug("ReadFlow", "get read history from db fail again!!!" + mNovelBookShelfItem);
            }
        }
        long historyMills = 0L;
        long newMills = 0L;
        if (mNovelBookShelfItem != null) {
            NovelLog.debug("ReadFlow", StringUtils.newBuilder("get read history from db succeed!!!").append(mNovelBookShelfItem.catalogInfo).toString());
            String readDuration = mNovelBookShelfItem.catalogInfo;
            try {
                if (!TextUtils.isEmpty(readDuration)) {
                    JSONArray jsonArray = new JSONArray(readDuration);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        // optString with a null fallback returns null when "account" is absent,
                        // and TextUtils.equals(null, null) is true. So only entries without an
                        // account match, and the last such entry wins.
                        if (TextUtils.equals(null, itemObject.optString("account", null))) {
                            historyMills = itemObject.optLong("history_duration");
                            newMills = itemObject.optLong("new_duration");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // A missing record or bad JSON leaves both values at 0, so history is 0.
            json.put("history", historyMills + newMills);
            NovelLog.debug("ReadFlow",
                    new StringBuilder().append("get read history from db:").append(historyMills).append(newMills).append("s").toString());
            // Reading the history consumes the timer: it is stopped and reset after the value is
            // stored.
            ReadFlowTimer.getInstance().stopTimer();
            ReadFlowTimer.getInstance().resetTimer();
        } catch (Exception e2) {
            Log.e("get history flow error", e2.getMessage());
        }
        return json;
    }

    /**
     * Looks up the ad policy for this chapter of the current book. The ad count is 0 when none is
     * cached. It then reports the chapter as shown for bookId.
     */
    @Override
    public void refreshBookmark(String cid) {
        ChapterPolicy mVolItem = AdPolicyCache.INSTANCE.getChapterPolicy(String.valueOf(NovelReaderUtils.getCurrentGid()), cid);
        int adCount = mVolItem != null ? mVolItem.adCount : 0;
        AdHelper.onChapterShown(this.bookId, cid, adCount);
    }

    /**
     * Both ids are ignored; the read-flow loader reloads when one exists.
     */
    @Override
    public void resetReadFlow(String gid, String cid) {
        ReadFlowLoader mLoader = ReadFlowManager.getInstance().loader;
        if (mLoader != null) {
            mLoader.load();
        }
    }

    /**
     * Takes the next read-flow text from the loader's queue, or "" when there is none.
     */
    @Override
    public String pollReadFlowText() {
        ReadFlowLoader loader = ReadFlowManager.getInstance().loader;
        FlowTextItem item = null;
        if (loader != null) {
            List items = loader.items;
            if (items != null && items.size() > 0) {
                // When only one item is left, load is called before it is removed, so a refill is
                // already requested. For example, a queue of ["a"] triggers load and returns "a".
                if (loader.items.size() == 1) {
                    loader.load();
                }
                item = loader.items.remove(0);
            } else {
                // An empty or null queue triggers load, and this call returns "".
                loader.load();
            }
        }
        if (item != null) {
            return item.text;
        }
        return "";
    }

    /**
     * A newly added book first pulls its cloud read progress. The request's ReadProgress carries
     * -1 and -1f in its numeric fields plus the book's chapter id, and ProgressPullCallback
     * continues with isNew and the book. All other calls only refresh the reader.
     */
    @Override
    public void addToBookShelf(boolean isNew, BookInfo bookInfo) {
        if (bookInfo != null && isNew) {
            ApiTask task2 = new ProgressCloudPullTask(new ReadProgress(bookInfo.id, bookInfo.name, bookInfo.type,
                    -1, null, -1f, bookInfo.chapterId, null));
            task2.callback = new ProgressPullCallback(this, isNew, bookInfo);
            task2.execute();
            return;
        }
        ReaderHelper.notifyReaderRefresh();
    }

    /**
     * Refreshes TransJsManager for the bridge's current id and the book's source, then clears the
     * manager and the pirated reader's current URL. bookInfo must not be null.
     */
    @Override
    public void clearBookReadRecord(BookInfo bookInfo) {
        TransJsManager.getInstance().refresh(false, NovelJsBridge.currentId, bookInfo.from);
        TransJsManager.getInstance().clear();
        PiratedReaderManager.getInstance().currentUrl = "";
    }

    @Override
    public int getTransJsState() {
        return TransJsManager.getInstance().state;
    }

    /**
     * Sets the gid that the TTS engine calls in pauseReading and resumeReading use.
     */
    @Override
    public void setupGid(long gid) {
        this.bookGid = gid;
    }

    /**
     * Requests voice data for the book's name and voice fields through the session repository.
     * callback2 is cast to TextCallback, so it must implement that type. Null books are ignored.
     */
    @Override
    public void updateBookVoice(BookInfo bookInfo, VoiceCallback callback2) {
        if (bookInfo == null) {
            return;
        }
        String name = bookInfo.name;
        String voiceAuthor = bookInfo.voiceAuthor;
        String voiceCover = bookInfo.voiceCover;
        String voiceCategory = bookInfo.voiceCategory;
        String voiceDesc = bookInfo.voiceDesc;
        ReaderSession.repository.requestHijackGid(name, voiceAuthor, voiceCover, voiceCategory, voiceDesc, (TextCallback) callback2);
    }

    /**
     * Menu creation is left entirely to ReaderMenuFactory.
     */
    @Override
    public ReaderMenu createReaderMenu(BookInfo bookInfo) {
        return ReaderMenuFactory.getInstance(this.context).createMenu(bookInfo);
    }

    /**
     * When a book is set and TtsController is not active, this pauses the engine for bookGid,
     * redraws the notification with status 1 (play button), and stops and resets the notification
     * state.
     */
    @Override
    public void resumeReading() {
        if (this.currentBook != null && !TtsController.getInstance().isActive()) {
            TtsEngine.getInstance().pause(this.bookGid);
            updateNotification(this.currentBook, 1);
            TtsNotificationState.stop();
            TtsNotificationState.reset();
        }
    }

    /**
     * Tears down the reader session: the broadcast receiver, the play notification, voice
     * playback, pay previews, the read-flow timer, the ad coordinator, the policy cache, banner
     * countdowns, ad stat flags, hypertext caches and danmu. Repeated calls find the fields
     * already nulled and skip those steps.
     */
    @Override
    public void releaseResources(Context context) {
        BroadcastReceiver registeredReceiver = this.receiver;
        if (registeredReceiver != null) {
            this.context.unregisterReceiver(registeredReceiver);
            this.receiver = null;
        }
        cancelVoiceNotification();
        // Voice playback and Hudong are released only when TTS is not in background play and no
        // Hudong session is active.
        if (!TtsController.getInstance().backgroundPlay && !HudongManager.isActive()) {
            stopVoicePlayback();
            HudongManager.release();
        }
        // The old-style manager is only dropped, while the temporary one is released first.
        if (this.payPreviewManager != null) {
            this.payPreviewManager = null;
        }
        PayPreviewManager tempManager = this.tempPayPreviewManager;
        if (tempManager != null) {
            tempManager.release();
            this.tempPayPreviewManager = null;
        }
        // The timer loses its listener and started flag before being released.
        ReadFlowTimer readFlowTimer = ReadFlowTimer.getInstance();
        readFlowTimer.listener = null;
        ReadFlowTimer.sStarted = false;
        readFlowTimer.release();
        ReaderAdCoordinator.getInstance().release();
        AdPolicyCache policyCache = AdPolicyCache.INSTANCE;
        policyCache.clear();
        // Both the TTS banner countdown and the banner countdown are cancelled, and the banner
        // countdown instance is dropped.
        if (TtsBannerManager.getInstance().countDown != null) {
            TtsBannerManager.getInstance().countDown.cancel();
        }
        BannerCountDown bannerCountDown = BannerCountDown.instance;
        if (bannerCountDown != null) {
            CountDownTimer countDownTimer = bannerCountDown.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        BannerCountDown.instance = null;
        TtsBannerManager.sShowing = false;
        if (TtsBannerManager.sListener != null) {
            TtsBannerManager.sListener = null;
        }
        // All show and click log flags are reset to false for the next session.
        AdStatFlags.bannerShowLogged = false;
        AdStatFlags.bannerClickLogged = false;
        AdStatFlags.tailShowLogged = false;
        AdStatFlags.tailClickLogged = false;
        AdStatFlags.videoShowLogged = false;
        AdStatFlags.videoClickLogged = false;
        AdStatFlags.rewardShowLogged = false;
        AdStatFlags.rewardClickLogged = false;
        AdStatFlags.hypertextShowLogged = false;
        AdStatFlags.hypertextClickLogged = false;
        policyCache.clear();
        // Hypertext ad cache, pending requests and page key are cleared, so onBookInfoUpdated
        // skips the word-list request until a page key is set again.
        HypertextAdManager hypertextAdManager = HypertextAdManager.getInstance();
        hypertextAdManager.mAdCache.clear();
        hypertextAdManager.mPendingRequests.clear();
        hypertextAdManager.mPageKey = null;
        DanmuManager.getInstance(TelreVoHelper.getAppContext()).clear();
    }

    /**
     * Showing the dialog is posted to NovelStatUtils' executor with the type and view.
     */
    @Override
    public void showDialogView(String type, View view) {
        NovelStatUtils.postToExecutor(new DialogViewRunnable(this, type, view));
    }

    /**
     * Showing the popup is posted the same way as showDialogView.
     */
    @Override
    public void showPopupView(String type, View view) {
        NovelStatUtils.postToExecutor(new PopupViewRunnable(this, type, view));
    }

    /**
     * The timer decides per gid whether counting is valid.
     */
    @Override
    public void setReadTimerEnabled(long gid, boolean isValid) {
        ReadFlowTimer.getInstance().setValid(gid, isValid);
    }

    @Override
    public boolean isReadTimerRunning() {
        return ReadFlowTimer.getInstance().running;
    }

    /**
     * Progress updates for a gid go to the read-flow timer.
     */
    @Override
    public void onReadProgress(long gid, long progress) {
        ReadFlowTimer.getInstance().onProgress(gid, progress);
    }

    /**
     * Runs when the reader finishes with a book. Books whose id does not parse to a positive gid
     * are ignored. It marks the book read for sync, resets readStatus for some online records,
     * syncs progress once per session, refreshes the web host when TTS is not busy, and registers
     * the download-complete subscriber.
     */
    @Override
    public void onBookClosed(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        long gid = NovelReaderUtils.parseGid(bookInfo.id);
        if (gid <= 0L) {
            return;
        }
        if (!TextUtils.isEmpty(bookInfo.id)) {
            ReadProgressSync.getInstance().markRead(gid, false);
            try {
                long onlineGid = NovelReaderUtils.parseGid(bookInfo.id);
                BaseBookInfo onineBook = BookDatabase.getInstance().getOnlineBook(onlineGid);
                if (onineBook != null) {
                    int bookType = onineBook.type;
                    // Only stored types 0 and 1 get an update with readStatus 0, followed by a
                    // sync notification. Lookup failures are printed.
                    if (bookType == 1 || bookType == 0) {
                        OnlineBookInfo onineBook2 = new OnlineBookInfo();
                        onineBook2.readStatus = 0;
                        onineBook2.gId = onlineGid;
                        BookDatabase.getInstance().updateOnlineBook(onineBook2);
                        ReadProgressSync.getInstance().notifyUpdate(this.context, NovelReaderUtils.parseGid(bookInfo.id));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs once per session (see sProgressSynced). Types 4 and 5 neither sync nor set the
        // flag, so a later close of another type still syncs.
        if (!sProgressSynced) {
            int type = bookInfo.type;
            if (type != 4 && type != 5) {
                ReadProgressSync.getInstance().syncProgress(this.context, gid, true);
                NovelReaderUtils.onBookOpened(this.context, true);
                sProgressSynced = true;
            }
        }
        // The web host is refreshed only while TTS is not busy.
        if (!TtsController.getInstance().isBusy()) {
            WebViewHost telreVo = TelreVoHelper.createBridge().webViewHost;
            if (telreVo != null) {
                ((NovelWebViewHost) telreVo).refresh();
            }
        }
        // resetReaderPrefs removes this registration again under the same name.
        NovelStatUtils.registerEvent("reader_download_complete", DownloadCompleteEvent.class, new DownloadCompleteSubscriber());
        ReaderPvTracker.getInstance().onBookDownloaded(bookInfo.id);
    }

    /**
     * Forwards gid, needFirst and cid to the read-flow timer.
     */
    @Override
    public void updateReadTime(long nid, boolean needFirst, String cid) {
        ReadFlowTimer.getInstance().updateReadTime(nid, needFirst, cid);
    }

    /**
     * Returns false for any input.
     */
    @Override
    public boolean isDanmuEnabled(String str) {
        TextUtils.isEmpty(str);
        return false;
    }

    /**
     * Starts reading aloud. It requests audio focus, records the book and gid, installs a progress
     * listener for the gid and plays the chapter from prepareCid and readCid. The notification is
     * drawn with status 3 (pause button).
     */
    @Override
    public void startReading(long nid, BookInfo bookInfo, String prepareCid, String readCid) {
        AudioFocusHelper.getInstance().request();
        this.currentBook = bookInfo;
        this.bookGid = nid;
        TtsEngine.getInstance().setProgressListener(new TtsProgressListener(this, nid));
        TtsEngine.getInstance().play(nid, bookInfo.chapterTitle, prepareCid, readCid);
        updateNotification(bookInfo, 3);
        // Unless the notification state is paused, it resumes when resumable and starts fresh
        // otherwise.
        if (!TtsNotificationState.paused) {
            if (TtsNotificationState.resumable) {
                TtsNotificationState.resume();
            } else {
                TtsNotificationState.start();
            }
        }
        // The paused check runs before this, so replaying the last-played gid while paused does
        // not start the state now. It only clears the flag, and the next call then starts it.
        if (nid == TtsPlayState.lastGid) {
            TtsNotificationState.paused = false;
        }
    }

    /**
     * Records the chapter state under the current gid with the given book id, cid and code.
     */
    @Override
    public void saveReadRecord(String bookId2, String cid, int rsCode) {
        DataServiceCallbackImpl.recordChapterState(NovelReaderUtils.getCurrentGid(), bookId2, cid, rsCode);
    }

    /**
     * Sends the current position to ReadProgressSaveService through helper. Null books are
     * ignored. Transcoded books not yet in the online table are first added to the shelf with
     * their gid and name.
     */
    @Override
    public void saveReadProgress(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        Intent intent = new Intent(this.context, ReadProgressSaveService.class);
        intent.putExtra("book_info_current_chapter", bookInfo.chapterTitle);
        intent.putExtra("book_info_id", bookInfo.id);
        // The string readProgress is turned into a float by NovelUtility before it is stored.
        intent.putExtra("book_info_read_progress", NovelUtility.parseFloatOrDefault(bookInfo.readProgress));
        // For example, index 12 and item "ab3" give "rps:12_ab3", which fillBookPosition parses
        // back.
        intent.putExtra("book_info_read_position", "rps:" + bookInfo.paragraphIndex + "_" + bookInfo.positionItem);
        intent.putExtra("book_info_type", bookInfo.type);
        intent.putExtra("book_info_current_chapter_type", bookInfo.chapterType);
        // For example, 1.005 is saved as 1.0, while 1.02 and 0.99 are kept.
        float chapterProgress = bookInfo.chapterProgress;
        // Clamp a rounding overshoot just above 1.0 back to 1.0.
        intent.putExtra("book_info_chapter_progress", chapterProgress > 1.0F && chapterProgress < 1.01 ? 1.0F : chapterProgress);
        intent.putExtra("book_info_current_chapter_id", bookInfo.chapterId);
        NovelLog.print("saveReadProgress chapterProgress = " + bookInfo.chapterProgress);
        NovelLog.print("saveReadProgress chapterId = " + bookInfo.chapterId);
        if (bookInfo.transcoded) {
            long gid = NovelReaderUtils.parseGid(bookInfo.id);
            try {
                // The shelf add happens only when no online record exists; failures are only
                // logged.
                if (BookDatabase.getInstance().getOnlineBook(Long.valueOf(gid)) == null) {
                    OnlineBookInfo shelfBook = new OnlineBookInfo();
                    shelfBook.gId = gid;
                    shelfBook.novelName = bookInfo.name;
                    BookShelfManager.getInstance(this.context).addBook(shelfBook, true);
                }
            } catch (Exception e) {
                NovelLog.error("ReaderManagerCallbackImpl");
            }
        }
        // The saver receives the fully built intent last, after any shelf insert.
        this.helper.save(this.context, intent);
    }

    /**
     * Insert-or-touch of the online record, the same as the block in showAddToShelfGuide. A gid
     * with no record gets a new one with the access time set to now; a known gid only has its
     * enter time updated. Type 4, empty gids and null books are skipped.
     */
    @Override
    public void updateEnterDetailPageTime(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        NovelInfo prepareAddOnlineAcion = new NovelInfo(bookInfo);
        prepareAddOnlineAcion.parseExtraInfo(bookInfo.extraInfo);
        try {
            if (!TextUtils.isEmpty(prepareAddOnlineAcion.gid) && prepareAddOnlineAcion.type != 4) {
                long nid = NovelReaderUtils.parseGid(prepareAddOnlineAcion.gid);
                if (BookDatabase.getInstance().getBook(nid, false) == null) {
                    String title = prepareAddOnlineAcion.title;
                    String coverurl = prepareAddOnlineAcion.coverUrl;
                    String siteid = prepareAddOnlineAcion.siteId;
                    String source = prepareAddOnlineAcion.source;
                    OnlineBookInfo mOnlineTableItem = new OnlineBookInfo();
                    mOnlineTableItem.gId = nid;
                    mOnlineTableItem.novelName = title;
                    mOnlineTableItem.coverUrl = coverurl;
                    mOnlineTableItem.cpsrc = siteid;
                    mOnlineTableItem.novelSrc = source;
                    mOnlineTableItem.accessTime = System.currentTimeMillis();
                    BookDatabase.getInstance().insertOnlineBook(mOnlineTableItem);
                } else {
                    BookDatabase.getInstance().updateEnterTime(System.currentTimeMillis(), nid);
                }
            }
        } catch (Exception e) {
            Log.d("ReaderManagerCallbackImpl",
                    StringUtils.newBuilder("updateEnterDetailPageTime error:").append(e.getMessage()).toString());
        }
    }

    /**
     * The chapter title comes straight from the book database.
     */
    @Override
    public String getChapterTitle(long gid) {
        return BookDatabase.getInstance().getChapterTitle(gid);
    }

    /**
     * Decides whether to download. For way 0, type 4 and type 0 are always true. Other types are
     * true unless some download URL is found while getDefaultTitle() is empty. Way 1 is true only
     * for type 0, and any other way is false.
     */
    @Override
    public boolean shouldDownloadBook(int downloadWay, BookInfo bookInfo) {
        if (downloadWay == 0) {
            int type = bookInfo.type;
            if (type == 4) {
                return true;
            }
            if (type != 0) {
                long gid = NovelReaderUtils.parseGid(bookInfo.id);
                boolean hasDownLoadUrl;
                // Leaving the inner block "found" sets hasDownLoadUrl to true. A "break checked"
                // skips that and keeps the value already computed.
                checked: {
                    found: {
                        try {
                            // A stored download URL skips every other source. A failed lookup, for
                            // example a null download-info record, is logged and falls through to
                            // the other sources.
                            if (!TextUtils.isEmpty(BookDatabase.getInstance().getDownloadInfo(Long.valueOf(gid)).url)) {
                                break found;
                            }
                        } catch (Exception e) {
                            NovelLog.error("ReaderManagerCallbackImpl");
                        }
                        NovelInfo prepareAdd = new NovelInfo(null, null, 0, null, null);
                        prepareAdd.parseExtraInfo(bookInfo.extraInfo);
                        String url = prepareAdd.downloadInfo;
                        String downloadUrl;
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                // downloadInfo holds an intent URI, and its "download_url" extra
                                // is the URL. Parse failures give null.
                                downloadUrl = Intent.parseUri(url, 0).getStringExtra("download_url");
                            } catch (Exception e2) {
                                if (DEBUG) {
                                    e2.printStackTrace();
                                }
                                downloadUrl = null;
                            }
                        } else {
                            downloadUrl = null;
                        }
                        // The next source is the online record's downloadInfo, parsed the same
                        // way.
                        if (TextUtils.isEmpty(downloadUrl)) {
                            long gid2 = NovelReaderUtils.parseGid(bookInfo.id);
                            try {
                                BaseBookInfo novelBookInfo = BookDatabase.getInstance().getOnlineBook(gid2);
                                if (novelBookInfo != null) {
                                    String dlUrl = novelBookInfo.downloadInfo;
                                    if (!TextUtils.isEmpty(dlUrl)) {
                                        downloadUrl = Intent.parseUri(dlUrl, 0).getStringExtra("download_url");
                                    }
                                }
                            } catch (Exception e3) {
                                if (DEBUG) {
                                    e3.printStackTrace();
                                }
                            }
                            String extData = bookInfo.extraInfo;
                            // The last source is a download_url key in the extraInfo JSON. It sets
                            // the flag directly, and the method then leaves through "break
                            // checked", since downloadUrl is still empty.
                            if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(extData)) {
                                try {
                                    hasDownLoadUrl = !TextUtils.isEmpty(new JSONObject(extData).optString("download_url", ""));
                                } catch (JSONException e4) {
                                    e4.printStackTrace();
                                    hasDownLoadUrl = false;
                                }
                            } else {
                                hasDownLoadUrl = false;
                            }
                        } else {
                            hasDownLoadUrl = false;
                        }
                        // A URL from either intent URI reaches the end of "found", which sets the
                        // flag to true.
                        if (TextUtils.isEmpty(downloadUrl)) {
                            break checked;
                        }
                    }
                    hasDownLoadUrl = true;
                }
                // A found URL with an empty default title is the only case that refuses a way-0
                // download.
                if (hasDownLoadUrl && TextUtils.isEmpty(getDefaultTitle())) {
                    return false;
                }
            }
            return true;
        }
        // For way 1, only type 0 downloads.
        return downloadWay == 1 && bookInfo.type == 0;
    }

    @Override
    public boolean isReaderPrepared() {
        return sReaderPrepared;
    }

    /**
     * Builds "pirated_<title>_<author>" from Base64Encoder's output for each string's bytes in the
     * default charset. An empty or null part becomes default_pirated_title or
     * default_pirated_author. For example, null for both gives
     * "pirated_default_pirated_title_default_pirated_author".
     */
    @Override
    public String getPiratedBookKey(String title, String author) {
        boolean empty = TextUtils.isEmpty(title);
        byte[] authorBytes = null;
        byte[] titleBytes;
        if (!empty) {
            titleBytes = Base64Encoder.encode(title.getBytes());
        } else {
            titleBytes = null;
        }
        if (!TextUtils.isEmpty(author)) {
            authorBytes = Base64Encoder.encode(author.getBytes());
        }
        StringBuilder builder = new StringBuilder();
        String encodedTitle = titleBytes != null ? new String(titleBytes) : "default_pirated_title";
        String encodedAuthor = authorBytes != null ? new String(authorBytes) : "default_pirated_author";
        return builder.append("pirated_").append(encodedTitle).append("_").append(encodedAuthor).toString();
    }

    /**
     * Returns the pay-preview view for a chapter. It returns null when the context or chapter is
     * null, when payInfo is empty, or when binding fails. The two styles keep separate managers
     * but hand saved state between them, so a style switch keeps the preview's state.
     */
    @Override
    public View getPayPreviewView(Context context, ReaderChapter chapter) {
        if (context != null && chapter != null) {
            if (TextUtils.isEmpty(chapter.payInfo)) {
                return null;
            }
            // New style: state is taken from the old-style manager, then from the previous
            // temporary manager when there is one, whose state wins. A new temporary manager is
            // always built and given that state.
            if (NovelReaderUtils.isNewStyle()) {
                PayPreviewManager manager = this.payPreviewManager;
                Object adView;
                if (manager != null) {
                    adView = manager.saveState();
                } else {
                    adView = null;
                }
                PayPreviewManager tempManager = this.tempPayPreviewManager;
                if (tempManager != null) {
                    adView = tempManager.saveState();
                }
                PayPreviewManager newManager = this.tempPayPreviewManager = new PayPreviewManager(context);
                if (adView != null) {
                    newManager.restoreState(adView);
                }
                if (this.tempPayPreviewManager.bind(chapter)) {
                    return this.tempPayPreviewManager.getView();
                }
            } else {
                // Old style: state from the temporary manager moves to the long-lived manager, and
                // the temporary one is dropped.
                PayPreviewManager tempManager = this.tempPayPreviewManager;
                Object adView;
                if (tempManager != null) {
                    adView = tempManager.saveState();
                    this.tempPayPreviewManager = null;
                } else {
                    adView = null;
                }
                // The long-lived manager is created lazily and only while sReaderActive. Otherwise
                // it stays null and null is returned.
                if (this.payPreviewManager == null && sReaderActive) {
                    this.payPreviewManager = new PayPreviewManager(context);
                }
                if (adView != null) {
                    PayPreviewManager manager = this.payPreviewManager;
                    if (manager != null) {
                        manager.restoreState(adView);
                    }
                }
                PayPreviewManager manager = this.payPreviewManager;
                if (manager != null && manager.bind(chapter)) {
                    return this.payPreviewManager.getView();
                }
            }
        }
        return null;
    }

    /**
     * Key-based data lookup for the reader. The first switch maps the key to an index, and the
     * second computes the value. Boolean answers leave through the labeled blocks: "break
     * readPref" reads prefKey from prefs with value as the default, "break resolved" returns value
     * as it is, and a plain break returns false. Empty or unknown keys return null.
     */
    @Override
    public Object getReaderData(String key, Object param) {
        boolean empty = TextUtils.isEmpty(key);
        String ttsParams = null;
        Object result = null;
        if (!empty) {
            // romIndex starts at 7, which one listed manufacturer keeps. value starts true, the
            // default for keys 4 and 9.
            int romIndex = 7;
            boolean value = true;
            int intValue = 0;
            int index;
            switch (key) {
                case "get_ad_view":
                    // The inline ad of the page the reader asked it for (InlineAd.pageId).
                    return ReaderViewFactory.getInstance().getAdView(key, (String) param, InlineAd.getInstance().pageId);
                case "GET_LEGAL_READER_MR_TTS_CONFIG":
                    index = 0;
                    break;
                case "GET_HUDONG_CACHE_CID_MAP":
                    index = 1;
                    break;
                case "GET_NOVEL_RES_COLOR":
                    index = 2;
                    break;
                case "START_BD_ACT_READ_TIME_TASK":
                    index = 3;
                    break;
                case "DANMU_IS_USER_OPEN":
                    index = 4;
                    break;
                case "GET_LEGAL_READER_TTS_CONFIG":
                    index = 5;
                    break;
                case "COMMENT_IS_ONLINE":
                    index = 6;
                    break;
                case "IS_DEVICE_HAS_NOTCH":
                    index = 7;
                    break;
                case "GET_NOVEL_RES_DRAWABLE":
                    index = 8;
                    break;
                case "CHECK_CAN_SHOW_LEGAL_BANNER_AD":
                    index = 9;
                    break;
                case "DANMU_IS_ONLINE":
                    index = 10;
                    break;
                case "CHECK_CAN_PLAY_LEGAL_TTS":
                    index = 11;
                    break;
                case "GET_ENCODE_READER_TTS_CONFIG":
                    index = 12;
                    break;
                default:
                    index = -1;
                    break;
            }
            resolved: {
                SharedPreferences prefs;
                String prefKey;
                readPref: {
                    switch (index) {
                        case 0:
                            // Returns a fixed JSON object literal as the multi-role config.
                            return "        {\n            \"display_name\":\"\u591a\u89d2\u8272\u6717\u8bfb\",\n            \"online_id\":6000,\n            \"model_name\":\"yyjw\"\n        }\n";
                        case 1:
                            {
                                // Returns the key set of HudongManager's cached cid map, or null
                                // when there is no map.
                                Map cidCache = HudongManager.cidCache;
                                if (cidCache != null) {
                                    result = cidCache.keySet();
                                }
                                return result;
                            }
                        case 2:
                            // Looks up a color resource by name in the package that TelreVoHelper
                            // reports. An unknown name or failed lookup leaves id 0 for
                            // NovelUtil.getColor. A non-String param returns the Integer 0.
                            if (param != null && param instanceof String) {
                                String colorName = (String) param;
                                try {
                                    intValue = TelreVoHelper.getAppContext().getResources()
                                            .getIdentifier(colorName, "color", TelreVoHelper.getPackageNameFor(false));
                                } catch (Exception e) {
                                }
                                return NovelUtil.getColor(intValue);
                            }
                            return 0;
                        case 3:
                            {
                                // A new ReadTimeTask is always returned. The scheduler starts only
                                // when the task got a handle.
                                ReadTimeTask task = new ReadTimeTask();
                                result = task;
                                if (task.handle == null) {
                                    return result;
                                }
                                ReadTaskScheduler.start();
                                return result;
                            }
                        case 4:
                            // Danmu user switch: true when the store is missing, otherwise the
                            // stored value with default true.
                            prefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            if (prefs == null) {
                                break resolved;
                            }
                            prefKey = "KEY_DANMU_IS_USER_OPEN";
                            break readPref;
                        case 5:
                            return NovelUtil.getLegalTtsConfig();
                        case 6:
                            {
                                // Comment switch: false when the store is missing, otherwise the
                                // stored value with default false.
                                SharedPreferences hudongPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                                if (hudongPrefs == null) {
                                    break;
                                }
                                value = hudongPrefs.getBoolean("KEY_COMMENT_ONLINE", false);
                                break resolved;
                            }
                        case 7:
                            {
                                Context appContext = TelreVoHelper.getAppContext();
                                // Notch check: devices below API 24 (N) always answer false.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    break;
                                }
                                String romName = NovelUtil.romName;
                                // The ROM name is detected once and cached, with its version, in
                                // NovelUtil. Later calls skip detection.
                                if (romName == null) {
                                    // The lower-cased manufacturer chooses which system property
                                    // to test. A non-empty value names the ROM; otherwise
                                    // NovelUtil.detectOtherRom decides, as it does for unlisted
                                    // manufacturers.
                                    String manufacturer = Build.MANUFACTURER.toLowerCase();
                                    switch (manufacturer) {
                                        case "smartisan":
                                            romIndex = 0;
                                            break;
                                        case "gionee":
                                            romIndex = 1;
                                            break;
                                        case "huawei":
                                            romIndex = 2;
                                            break;
                                        case "xiaomi":
                                            romIndex = 3;
                                            break;
                                        case "oppo":
                                            romIndex = 4;
                                            break;
                                        case "vivo":
                                            romIndex = 5;
                                            break;
                                        case "meizu":
                                            romIndex = 6;
                                            break;
                                        case "nubia":
                                            break;
                                        default:
                                            romIndex = -1;
                                            break;
                                    }
                                    switch (romIndex) {
                                        case 0:
                                            if (!TextUtils.isEmpty(NovelUtil.romVersion = NovelUtil.getSystemProperty("ro.smartisan.version"))) {
                                                romName = "SMARTISAN";
                                                NovelUtil.romName = romName;
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        case 1:
                                            if (!TextUtils.isEmpty(NovelUtil.romVersion = NovelUtil.getSystemProperty("ro.gn.sv.version"))) {
                                                romName = "GIONEE";
                                                NovelUtil.romName = romName;
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        case 2:
                                            if (!TextUtils.isEmpty(NovelUtil.romVersion = NovelUtil.getSystemProperty("ro.build.version.emui"))) {
                                                NovelUtil.romName = "EMUI";
                                                romName = "EMUI";
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        case 3:
                                            if (!TextUtils.isEmpty(NovelUtil.romVersion = NovelUtil.getSystemProperty("ro.miui.ui.version.name"))) {
                                                NovelUtil.romName = "MIUI";
                                                romName = "MIUI";
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        case 4:
                                            if (!TextUtils.isEmpty(NovelUtil.romVersion = NovelUtil.getSystemProperty("ro.build.version.opporom"))) {
                                                NovelUtil.romName = "OPPO";
                                                romName = "OPPO";
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        case 5:
                                            if (!TextUtils.isEmpty(NovelUtil.romVersion = NovelUtil.getSystemProperty("ro.vivo.os.version"))) {
                                                NovelUtil.romName = "VIVO";
                                                romName = "VIVO";
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        case 6:
                                            if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                                NovelUtil.romName = "FLYME";
                                                romName = "FLYME";
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        case 7:
                                            if (!TextUtils.isEmpty(NovelUtil.romVersion = NovelUtil.getSystemProperty("ro.build.rom.id"))) {
                                                romName = "NUBIA";
                                                NovelUtil.romName = romName;
                                                break;
                                            }
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                        default:
                                            romName = NovelUtil.detectOtherRom();
                                            break;
                                    }
                                }
                                // Each recognized ROM name has its own notch probe: reflection, a
                                // system property or a system feature. A reflective probe that
                                // throws counts as no notch.
                                if (TextUtils.equals(romName, "EMUI")) {
                                    boolean hasNotch;
                                    try {
                                        Class notchClass = appContext.getClassLoader()
                                                .loadClass("com.huawei.android.util.HwNotchSizeUtil");
                                        hasNotch = (Boolean) notchClass.getMethod("hasNotchInScreen").invoke(notchClass);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        hasNotch = false;
                                    }
                                    if (hasNotch) {
                                        break resolved;
                                    }
                                    break;
                                }
                                if (TextUtils.equals(romName, "MIUI")) {
                                    int hasNotch;
                                    try {
                                        Class propertiesClass = appContext.getClassLoader().loadClass("android.os.SystemProperties");
                                        // Reports a notch when the system property, read
                                        // reflectively with default 0, equals 1.
                                        if (((Integer) propertiesClass.getMethod("getInt", String.class, int.class)
                                                .invoke(propertiesClass, "ro.miui.notch", Integer.valueOf(0))).intValue() == 1) {
                                            hasNotch = 1;
                                        } else {
                                            hasNotch = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        hasNotch = 0;
                                    }
                                    if (hasNotch != 0) {
                                        break resolved;
                                    }
                                    break;
                                }
                                if (TextUtils.equals(romName, "OPPO")) {
                                    if (appContext.getPackageManager()
                                            .hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                                        break resolved;
                                    }
                                    break;
                                }
                                if (TextUtils.equals(romName, "VIVO")) {
                                    boolean hasNotch;
                                    try {
                                        Class featureClass = appContext.getClassLoader().loadClass("android.util.FtFeature");
                                        // The feature check is made reflectively with the argument
                                        // 32. A failure counts as no notch.
                                        hasNotch = (Boolean) featureClass.getMethod("isFeatureSupport", int.class)
                                                .invoke(featureClass, 32);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        hasNotch = false;
                                    }
                                    if (hasNotch) {
                                        break resolved;
                                    }
                                    break;
                                }
                                // Other ROMs report a notch only for one exact Build.MODEL value.
                                if ("ONEPLUS A6000".equals(Build.MODEL)) {
                                    break resolved;
                                }
                                break;
                            }
                        case 8:
                            if (param != null && param instanceof String) {
                                String drawableName = (String) param;
                                try {
                                    // Returns a drawable by name. A failed lookup, or a non-String
                                    // param, returns null.
                                    return NovelUtil.getDrawable(drawableName);
                                } catch (Exception e) {
                                    return result;
                                }
                            }
                            return result;
                        case 9:
                            // Legal banner permission: true when the store is missing, otherwise
                            // the stored value with default true.
                            prefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
                            if (prefs == null) {
                                break resolved;
                            }
                            prefKey = "key_can_show_legal_banner_ad";
                            break readPref;
                        case 10:
                            // Danmu online switch: false when the store is missing, otherwise the
                            // stored value with default false.
                            prefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            if (prefs == null) {
                                break;
                            }
                            prefKey = "KEY_DANMU_ONLINE";
                            value = false;
                            break readPref;
                        case 11:
                            {
                                // Decides whether legal TTS may play. The JSON param supplies
                                // isTtsPlaying and ttsParams; without it both stay at 0 and null.
                                String currentBookId = NovelReaderUtils.getCurrentBookId();
                                if (param != null && param instanceof JSONObject) {
                                    JSONObject object = (JSONObject) param;
                                    intValue = object.optBoolean("isTtsPlaying") ? 1 : 0;
                                    ttsParams = object.optString("ttsParams");
                                    result = ttsParams;
                                }
                                // The cached reward data for the current book is updated with
                                // whether TTS is playing.
                                TtsJiliData rewardData = TtsRewardConfigCache.get(currentBookId);
                                rewardData.playing = intValue != 0;
                                // Non-VIP users, with a positive reward duration and the reward
                                // feature on, must hold an unexpired reward. The stored expire
                                // time, or -1 when missing, must be later than now.
                                if (!VipManager.INSTANCE.isVip() && rewardData.rewardDuration > 0L && NovelRouter.isTtsRewardEnabled()) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    SharedPreferences readerPrefs = NovelPrefs.get("NOVEL_SP_READER").prefs;
                                    if (currentTimeMillis > (readerPrefs != null
                                            ? readerPrefs.getLong("key_legal_tts_reward_play_expire_time", -1L) : -1L)) {
                                        // An expired or never-earned reward opens the reward
                                        // dialog and returns FALSE. If TTS was playing with params
                                        // and a speaker, TtsResumeRunnable is posted 1500 ms later
                                        // on the calling thread's Looper.
                                        Intent intent = new Intent(ActivityTracker.getTopActivity(),
                                                NovelFloatGuideActivity.class);
                                        intent.putExtra("guide_type", "show_tts_jili_dialog");
                                        intent.putExtra("is_fullscreen", true);
                                        intent.putExtra("ttsJiliData", rewardData);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ActivityTracker.getTopActivity().startActivity(intent);
                                        if (intValue != 0 && !TextUtils.isEmpty(ttsParams) && !TextUtils.isEmpty(rewardData.speaker)) {
                                            new Handler().postDelayed(new TtsResumeRunnable(rewardData, ttsParams), 1500L);
                                        }
                                        return Boolean.FALSE;
                                    }
                                }
                                // All other cases allow playback.
                                return Boolean.TRUE;
                            }
                        case 12:
                            return NovelUtil.getEncodeTtsConfig();
                        default:
                            return result;
                    }
                    value = false;
                    break resolved;
                }
                value = prefs.getBoolean(prefKey, value);
            }
            result = value;
        }
        return result;
    }

    /**
     * Handles reader notifications by key; empty or unknown keys are ignored. Many keys are
     * statistics: legal readers send a "novel" event, and the others a "novel_encode" event with
     * gid and cid. Five click keys reach that encode event by breaking out of the switch into the
     * final call; the rest send directly and return.
     */
    @Override
    public void handleNotify(String key, Object data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String statValue;
        String gid;
        String cid;
        switch (key) {
            // For the YUSU click, a legal reader sends tts_tone_speed directly. Otherwise the same
            // value goes to the final encode stat.
            case "NOTIFY_STAT_TTS_YUSU_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "tts_tone_speed", null);
                        return;
                    }
                    statValue = "tts_tone_speed";
                    break;
                }
                return;
            // Lifecycle keys need the Activity as data; any other data is ignored.
            case "NOTIFY_READER_ON_PAUSE":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    TtsController.getInstance().onPause(activity);
                }
                return;
            case "NOTIFY_READER_ON_START":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    // readerVisible is set before the lifecycle hook. A hook failure is only
                    // logged, so ReadTimeReporter still starts.
                    TtsController.getInstance().readerVisible = true;
                    try {
                        TtsLifecycle.getInstance().onStart(activity);
                    } catch (Exception e) {
                        NovelLog.warn(e.toString());
                    }
                    ReadTimeReporter.getInstance().onStart();
                }
                return;
            case "NOTIFY_SHOW_MID_TOAST":
                if (data != null && data instanceof String) {
                    NovelUtil.showMidToast((String) data);
                }
                return;
            case "NOTIFY_READER_ON_STOP":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    // On stop, TtsController, TtsLifecycle and ReadTimeReporter are stopped in
                    // that order. A TtsLifecycle failure is only logged.
                    TtsController.getInstance().onStop();
                    try {
                        TtsLifecycle.getInstance().onStop(activity);
                    } catch (Exception e) {
                        NovelLog.warn(e.toString());
                    }
                    ReadTimeReporter.getInstance().onStop();
                }
                return;
            case "NOTIFY_PRELOAD_HUDONG_DATA":
                {
                    // Preloads interaction data only when danmu or comments are online. data must
                    // be a JSON object with a non-empty "cid" and an "array" of {si, ei} ranges.
                    SharedPreferences hudongPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                    boolean danmuOnline;
                    int index;
                    if (hudongPrefs == null) {
                        danmuOnline = false;
                        index = 0;
                    } else {
                        index = 0;
                        danmuOnline = hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false);
                    }
                    if (!danmuOnline) {
                        SharedPreferences commentPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if (commentPrefs == null ? true : !commentPrefs.getBoolean("KEY_COMMENT_ONLINE", false)) {
                            return;
                        }
                    }
                    try {
                        if (data != null && data instanceof JSONObject) {
                            JSONObject object = (JSONObject) data;
                            String chapterId = object.optString("cid");
                            if (TextUtils.isEmpty(chapterId)) {
                                return;
                            }
                            // The gid comes from ReaderHelper's mapping for this cid.
                            String bookGidForCid = ReaderHelper.getGidForCid(chapterId);
                            JSONArray array = object.optJSONArray("array");
                            List list = new ArrayList<>();
                            // Each range keeps its array position as its index, so a null entry at
                            // position 1 leaves a gap: indices 0 and 2. A missing "array" throws,
                            // and the exception is caught and printed.
                            for (; index < array.length(); index++) {
                                JSONObject item = array.optJSONObject(index);
                                if (item != null) {
                                    ParagraphRange range = new ParagraphRange();
                                    range.index = index;
                                    range.start = item.optInt("si");
                                    range.end = item.optInt("ei");
                                    list.add(range);
                                }
                            }
                            new HudongDataTask(bookGidForCid, chapterId, list).start();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            // A YINZHI click sends its yinzhiValue. Legal readers use the "novel" event; others
            // fall through to the final encode stat.
            case "NOTIFY_STAT_TTS_YINZHI_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                    statValue = object.optString("yinzhiValue");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", statValue, null);
                        return;
                    }
                    break;
                }
                return;
            // For a BTN click, legal readers send open_tts, and others send listenbutton through
            // the final encode stat.
            case "NOTIFY_STAT_TTS_BTN_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "open_tts", null);
                        return;
                    }
                    statValue = "listenbutton";
                    break;
                }
                return;
            // YINSE and DINGSHI clicks follow the same pattern, using their yinseValue and
            // dingshiValue.
            case "NOTIFY_STAT_TTS_YINSE_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                    statValue = object.optString("yinseValue");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", statValue, null);
                        return;
                    }
                    break;
                }
                return;
            case "NOTIFY_STAT_TTS_DINGSHI_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                    statValue = object.optString("dingshiValue");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", statValue, null);
                        return;
                    }
                    break;
                }
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK":
                NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "AIrole_vipicon", null);
                return;
            // Cancels a read-time task handle passed back by the reader.
            case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK":
                if (data != null && data instanceof ReadTimeTaskHandle) {
                    ((ReadTimeTaskHandle) data).cancel();
                }
                return;
            case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW":
                NovelStatUtils.sendGidCidStat753("novel", "offline", null, "fail", null);
                return;
            // Closes the more-menu when the view passed in is a BookmarkMenuView.
            case "NOTIFY_MENU_MORE_DISMISS":
                if (data instanceof BookmarkMenuView) {
                    ((BookmarkMenuView) data).dismissMenu();
                }
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW":
                NovelStatUtils.sendGidCidStat753("novel", "show", "reader_setting", "AIrole_vipicon", null);
                return;
            // Opens the stop-TTS-for-shelf dialog, full screen, over the tracked top activity.
            case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG":
                {
                    Intent intent = new Intent(ActivityTracker.getTopActivity(), NovelFloatGuideActivity.class);
                    intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                    intent.putExtra("is_fullscreen", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityTracker.getTopActivity().startActivity(intent);
                    return;
                }
            case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW":
                {
                    String hijackGid;
                    String hijackCid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject object = (JSONObject) data;
                        hijackGid = object.optString("gid");
                        hijackCid = object.optString("cid");
                    } else {
                        hijackGid = null;
                        hijackCid = null;
                    }
                    // A missing JSON object sends null gid and cid.
                    NovelStatUtils.sendGidCidStat753Raw("novel_hijack", "show", "yellow", null, null, hijackGid, hijackCid);
                    return;
                }
            case "NOTIFY_SHOW_HYPERTEXT_WORD_AD":
                if (data instanceof String) {
                    HypertextAdManager.getInstance().requestAd((String) data, true);
                }
                return;
            // Page danmu is shown only when danmu is online and the user switch is on, which it is
            // by default. clearDanmu, cid, si and ei come from data.
            case "NOTIFY_SHOW_PAGE_DANMU":
                {
                    SharedPreferences hudongPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                    if (hudongPrefs == null ? false : hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                        SharedPreferences userPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if ((userPrefs == null ? true : userPrefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) && data != null
                                && data instanceof JSONObject) {
                            JSONObject object = (JSONObject) data;
                            DanmuManager.getInstance(TelreVoHelper.getAppContext())
                                    .showPageDanmu(object.optBoolean("clearDanmu"), object.optString("cid"),
                                    object.optInt("si"), object.optInt("ei"));
                            return;
                        }
                    }
                    return;
                }
            // Panel show: legal readers send tts_setting without ids, and others send it with gid
            // and cid.
            case "NOTIFY_STAT_TTS_PANEL_SHOW":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    String panelGid = object.optString("gid");
                    String panelCid = object.optString("cid");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "show", "reader_setting", "tts_setting", null);
                        return;
                    }
                    NovelStatUtils.sendGidCidStat753Raw("novel_encode", "show", "reader_setting", "tts_setting", null, panelGid, panelCid);
                    return;
                }
                return;
            case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW":
                {
                    String hijackGid;
                    String hijackCid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject object = (JSONObject) data;
                        hijackGid = object.optString("gid");
                        hijackCid = object.optString("cid");
                    } else {
                        hijackGid = null;
                        hijackCid = null;
                    }
                    // Report the catalog exposure only once per chapter.
                    if (!ShownChapterCache.contains(hijackCid)) {
                        ShownChapterCache.add(hijackCid);
                        NovelStatUtils.sendGidCidStat753Raw("novel_hijack", "show", "yellowmenu", null, null, hijackGid, hijackCid);
                        return;
                    }
                    return;
                }
            case "NOTIFY_READER_ON_RESUME":
                if (data instanceof Activity) {
                    Activity activity = (Activity) data;
                    TtsController tts = TtsController.getInstance();
                    tts.readerVisible = true;
                    // Holds the resumed activity only through a weak reference on TtsController.
                    tts.activityRef = new WeakReference<>(activity);
                    System.currentTimeMillis();
                    try {
                        TtsLifecycle.getInstance().onResume(activity);
                    } catch (Exception e) {
                        NovelLog.warn(e.toString());
                    }
                    ReadTimeReporter.getInstance().onResume();
                }
                return;
            // Button show: legal readers report main_navigation, and others report listenbutton.
            case "NOTIFY_STAT_TTS_BTN_SHOW":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    String btnGid = object.optString("gid");
                    String btnCid = object.optString("cid");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "show", "reader_setting", "main_navigation", null);
                        return;
                    }
                    NovelStatUtils.sendGidCidStat753Raw("novel_encode", "show", "reader_setting", "listenbutton", null, btnGid, btnCid);
                    return;
                }
                return;
            // Draws a small text badge, with the view's String tag as the count, when the view
            // sits in a RelativeLayout.
            case "NOTIFY_SHOW_COMMENT_BADGE":
                if (data instanceof View) {
                    View messageItem = (View) data;
                    Object tagObj = messageItem.getTag();
                    ViewParent parentObj = messageItem.getParent();
                    if (tagObj instanceof String && parentObj instanceof RelativeLayout) {
                        String badgeCount = (String) tagObj;
                        RelativeLayout parentLayout = (RelativeLayout) parentObj;
                        BadgeView badgeView = new BadgeView(TelreVoHelper.getAppContext());
                        badgeView.setType(BadgeView.Type.SMALL_TEXT);
                        badgeView.setBadgeCount(badgeCount);
                        badgeView.attach(messageItem, parentLayout, BadgeView.Style.ICON_SMALL_TXT_NORMAL);
                        return;
                    }
                }
                return;
            // An exit click sends one stat, then clears TtsStatHelper's last value in both cases.
            case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    String exitGid = object.optString("gid");
                    String exitCid = object.optString("cid");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "close_tts", null);
                    } else {
                        NovelStatUtils.sendGidCidStat753Raw("novel_encode", "click", "reader_setting", "close_tts", null, exitGid, exitCid);
                    }
                    TtsStatHelper.getInstance().lastValue = "";
                }
                return;
            // Both stop keys stop all three video ad controllers with true.
            case "NOTIFY_LEGAL_STOP_VIDEO_AD":
            case "NOTIFY_ILLEGAL_STOP_VIDEO_AD":
                ChapterVideoAd.stop(true);
                AdVideoController.stopPlayback(true);
                HvAdController.stop(true);
                return;
            case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK":
                NovelStatUtils.sendGidCidStat753("novel", "click", "offline", "fail", null);
                return;
            // Stores the user's danmu switch. Turning it off also clears the danmu on screen.
            case "NOTIFY_SET_DANMU_USER_OPEN":
                if (data != null && data instanceof Boolean) {
                    boolean userOpen = (Boolean) data;
                    NovelPrefs.get("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", userOpen);
                    if (!userOpen) {
                        DanmuManager.getInstance(TelreVoHelper.getAppContext()).clear();
                        return;
                    }
                }
                return;
            // Shows the add-to-shelf success toast or dialog with gid and cid from data when it is
            // given.
            case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG":
                {
                    String shelfGid;
                    String shelfCid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject object = (JSONObject) data;
                        shelfGid = object.optString("gid");
                        shelfCid = object.optString("cid");
                    } else {
                        shelfGid = null;
                        shelfCid = null;
                    }
                    ShelfToastHelper.show(false, null, "reader_setting", null, shelfGid, shelfCid);
                    return;
                }
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW":
                NovelStatUtils.sendGidCidStat753("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                return;
            // Opens the home bookshelf tab from the application context.
            case "NOTIFY_JUMP_2_BOOK_SHELF":
                NovelHomeActivity.launch(TelreVoHelper.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    String roleGid = object.optString("gid");
                    String roleCid = object.optString("cid");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "reader_setting", "AIrole", null);
                        return;
                    }
                    NovelStatUtils.sendGidCidStat753Raw("novel_encode", "click", "reader_setting", "AIrole", null, roleGid, roleCid);
                    return;
                }
                return;
            // Clearing runs on the executor; a failure to post is printed.
            case "NOTIFY_CLEAR_PAGE_DANMU":
                try {
                    NovelStatUtils.postToExecutor(new ClearDanmuRunnable());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    String roleGid = object.optString("gid");
                    String roleCid = object.optString("cid");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "show", "reader_setting", "AIrole", null);
                        return;
                    }
                    NovelStatUtils.sendGidCidStat753Raw("novel_encode", "show", "reader_setting", "AIrole", null, roleGid, roleCid);
                }
                return;
            case "NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE":
                {
                    // A book that is not on the shelf gets the top notice that offers to add it.
                    org.geometerplus.android.fbreader.FBReader reader = app.novel.reader.ReaderHelper.getFbReader();
                    if (reader != null && data instanceof ReadProgress && !BookShelfManager.getInstance(reader)
                            .isOnShelf(NovelUtility.parseLongOrDefault(((ReadProgress) data).positionId))) {
                        ReadProgress book = (ReadProgress) data;
                        NovelReaderTopNoticeViewAddShelf notice = new NovelReaderTopNoticeViewAddShelf(reader, null);
                        notice.titleView.setText(book.displayName);
                        notice.descView.setText(R.string.novel_float_guide_add_shelf);
                        notice.buttonView.setText(R.string.novel_reader_top_notice_add_shelf);
                        notice.buttonView.setOnClickListener(view -> {
                            new ShelfViewClickListener().onShelfAction(false, book);
                            TopNoticeManager.cancel();
                        });
                        TopNoticeManager.show(org.geometerplus.android.fbreader.FBReader.getNoticeLayer(reader), notice);
                    }
                    return;
                }
            // Cancels the top notice only when one is showing.
            case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE":
                if (TopNoticeManager.isShowing()) {
                    TopNoticeManager.cancel();
                }
                return;
            // The preload key passes false to requestAd, while NOTIFY_SHOW_HYPERTEXT_WORD_AD
            // passes true.
            case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD":
                if (data instanceof String) {
                    HypertextAdManager.getInstance().requestAd((String) data, false);
                }
                return;
            case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK":
                {
                    String hijackGid;
                    String hijackCid;
                    if (data != null && data instanceof JSONObject) {
                        JSONObject object = (JSONObject) data;
                        hijackGid = object.optString("gid");
                        hijackCid = object.optString("cid");
                    } else {
                        hijackGid = null;
                        hijackCid = null;
                    }
                    NovelStatUtils.sendGidCidStat753Raw("novel_hijack", "click", "yellow", null, null, hijackGid, hijackCid);
                    return;
                }
            // A multi-role YINSE user click reports the chosen yinseValue under ttstone, legal or
            // encode.
            case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK":
                if (data != null && data instanceof JSONObject) {
                    JSONObject object = (JSONObject) data;
                    boolean isLegal = object.optBoolean("isLegal");
                    String roleGid = object.optString("gid");
                    String roleCid = object.optString("cid");
                    String yinseValue = object.optString("yinseValue");
                    if (isLegal) {
                        NovelStatUtils.sendGidCidStat753("novel", "click", "ttstone", yinseValue, null);
                        return;
                    }
                    NovelStatUtils.sendGidCidStat753Raw("novel_encode", "click", "ttstone", yinseValue, null, roleGid, roleCid);
                    return;
                }
                return;
            default:
                return;
        }
        // Reached only from the five click cases that break: non-legal YUSU, YINZHI, BTN, YINSE
        // and DINGSHI clicks.
        NovelStatUtils.sendGidCidStat753Raw("novel_encode", "click", "reader_setting", statValue, null, gid, cid);
    }

    /**
     * Type 0 stops ads. Type 3 also stops the chapter and controller videos. Other types do
     * nothing.
     */
    @Override
    public void handleViewAction(View view, int type) {
        if (type != 0) {
            if (type == 3) {
                AdHelper.stopAds();
                ChapterVideoAd.stop(true);
                AdVideoController.stopPlayback(true);
            }
        } else {
            AdHelper.stopAds();
        }
    }

    /**
     * Handles engine events by name and returns a string answer or null. Unknown names go to
     * ReaderEventDispatcher. Any exception is logged and gives null.
     */
    @Override
    public String handleReaderEvent(String event, String contentJson) {
        try {
            int lastPage = 0;
            switch (event) {
                case "set_default_bottom_str":
                    // The bottom bar's default text is replaced by contentJson.
                    BottomBarConfig.getInstance().defaultText = contentJson;
                    return null;
                case "readerpv":
                    {
                        // Each page view is tracked, checked for chapter ads and counted toward
                        // the danmu refresh.
                        if (ReaderPvTracker.getInstance() != null) {
                            ReaderPvTracker.getInstance().onPageView(contentJson);
                        }
                        ReaderGlobals.checkChapterAd(contentJson);
                        // Counter step: read the stored count (default -1) and store count+1. When
                        // interval > 0 and the count read is a multiple of it, store 1 and flag a
                        // Hudong refresh. With interval 3 and nothing stored, the counts read are
                        // -1, 0 (refresh), 1, 2, 3 (refresh), so a refresh comes on the second
                        // view and every third view after.
                        int turnCount = -1;
                        SharedPreferences hudongPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if (hudongPrefs != null) {
                            turnCount = hudongPrefs.getInt("KEY_DANMU_CHAPTER_TURN_COUNT", -1);
                        }
                        NovelPrefs.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", turnCount + 1);
                        int interval = 0;
                        HudongConfig hudongConfig = HudongManager.getConfig();
                        if (hudongConfig != null) {
                            DanmuConfig danmuConfig = hudongConfig.danmuConfig;
                            if (danmuConfig != null) {
                                TurnConfig turnConfig = danmuConfig.turnConfig;
                                if (turnConfig != null) {
                                    interval = turnConfig.interval;
                                }
                            }
                        }
                        if (interval > 0 && turnCount % interval == 0) {
                            NovelPrefs.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", 1);
                            HudongManager.needRefresh = true;
                        }
                        return null;
                    }
                case "start_reader_params":
                    try {
                        // Missing keys give chapterIndex 0 and useCache false. Invalid JSON is
                        // printed.
                        JSONObject object = new JSONObject(contentJson);
                        ReaderStartTracker.chapterIndex = object.optInt("chapterIndex");
                        ReaderStartTracker.useCache = object.optBoolean("useCache");
                        return null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                case "beforelastpage":
                    LastPageHelper.onBeforeLastPage(contentJson);
                    return null;
                // Pauses the banner countdown, stops ads and pauses all three video players.
                case "reader_on_pause":
                    pauseBannerCountDown();
                    AdHelper.stopAds();
                    ChapterVideoAd.pause(true, false);
                    AdVideoController.onPlaybackEnd(true, false);
                    HvAdController.pause(true, false);
                    return null;
                // Returns ReaderGlobals.chapterHasAd as "true" or "false" after checking
                // contentJson.
                case "checkAd":
                    ReaderGlobals.checkChapterAd(contentJson);
                    return String.valueOf(ReaderGlobals.chapterHasAd);
                case "getAdInterval":
                    // The ad interval is InlineAd's default limit as text.
                    return String.valueOf(InlineAd.defaultLimit);
                case "resetad":
                    if (ReaderAdViewFactory.getInstance().bannerLoader != null) {
                        ReaderAdViewFactory.getInstance().bannerLoader.resetAd();
                    }
                    return null;
                case "resetBraveLiaData":
                    if (ReaderAdViewFactory.getInstance().tailLoader != null) {
                        ReaderAdViewFactory.getInstance().tailLoader.reset(0);
                    }
                    return null;
                // Maps the banner ad's numeric state to its listener: 0 idle, 1 playing, 2 paused,
                // and 3 completed plus VipHelper.onAdComplete. Other numbers are ignored. Skipped
                // with no loader or listener, or in the new style. Non-numeric content is logged.
                case "onCanvasAdStateChange":
                    try {
                        ReaderAdLoader bannerLoader = ReaderAdViewFactory.getInstance().bannerLoader;
                        if (bannerLoader == null) {
                            return null;
                        }
                        AdStateListener listener = bannerLoader.stateListener;
                        if (listener == null || NovelReaderUtils.isNewStyle()) {
                            return null;
                        }
                        int state = Integer.parseInt(contentJson);
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        return null;
                                    }
                                    listener.onCompleted();
                                    VipHelper.onAdComplete();
                                    return null;
                                }
                                listener.onPaused();
                                return null;
                            }
                            listener.onPlaying();
                            return null;
                        }
                        listener.onIdle();
                        return null;
                    } catch (Exception e) {
                        NovelLog.exception(e);
                        return null;
                    }
                // The same mapping for the chapter-tail loader, without the VIP hook.
                case "onCanvasBraveLiaStateChange":
                    try {
                        BraveLiaLoader tailLoader = ReaderAdViewFactory.getInstance().tailLoader;
                        if (tailLoader == null) {
                            return null;
                        }
                        AdStateListener listener = tailLoader.stateListener;
                        if (listener == null || NovelReaderUtils.isNewStyle()) {
                            return null;
                        }
                        int state = Integer.parseInt(contentJson);
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        return null;
                                    }
                                    listener.onCompleted();
                                    return null;
                                }
                                listener.onPaused();
                                return null;
                            }
                            listener.onPlaying();
                            return null;
                        }
                        listener.onIdle();
                        return null;
                    } catch (Exception e) {
                        NovelLog.exception(e);
                        return null;
                    }
                case "reader_onScrollStateChanged":
                case "reader_on_turn_page":
                    return null;
                // "1" when AdHelper says the ad for contentJson should show, otherwise "0".
                case "need_show_ad":
                    if (AdHelper.needShowAd(contentJson)) {
                        return "1";
                    }
                    return "0";
                case "setCurPageId":
                    PageIdTracker.getInstance().setCurPageId(contentJson);
                    return null;
                case "record_status_check_message":
                    TtsStatReporter.getInstance().onRecordStatus(contentJson);
                    return null;
                // show_last_page and rerader_on_resume break out of the switch to set
                // ReaderGlobals.lastPageShown: true for the first, false for the second.
                case "show_last_page":
                    lastPage = 1;
                    break;
                case "rerader_on_resume":
                    NovelStatUtils.postEvent(new ReaderResumeEvent());
                    break;
                case "pirated_menu_closed":
                    PiratedReaderManager.getInstance().onMenuClosed();
                    return null;
                default:
                    {
                        // Unknown events return the dispatcher's answer, or null when it has none.
                        String dispatched = ReaderEventDispatcher.getInstance().dispatch(event, contentJson);
                        if (dispatched != null) {
                            return dispatched;
                        }
                        return null;
                    }
            }
            ReaderGlobals.lastPageShown = lastPage != 0;
        } catch (Exception e) {
            NovelLog.exception(e);
        }
        return null;
    }

    /**
     * Each call builds a new MenuClickListener over this instance, the bundle, context, chapter
     * and book.
     */
    @Override
    public View.OnClickListener createClickListener(Context context, ReaderBundle bundle, BookInfo bookInfo, ReaderChapter bookState) {
        return new MenuClickListener(this, bundle, context, bookState, bookInfo);
    }

    /**
     * Starts the share activity from the given context, carrying the book info string.
     */
    @Override
    public void shareBook(Context context, String bookInfo) {
        Intent intent = new Intent(context, ReaderPluginInvokeShareMenuActivity.class);
        intent.putExtra("share_book_info", bookInfo);
        context.startActivity(intent);
    }

    /**
     * Builds views the reader asks for by type. Empty or unknown types, and types whose data or
     * switches do not fit, return null.
     */
    @Override
    public View createView(String viewType, Object data) {
        boolean empty = TextUtils.isEmpty(viewType);
        View navigationItem = null;
        if (!empty) {
            boolean userOpenDefault = true;
            boolean onlineDefault = false;
            switch (viewType) {
                case "GET_REWARD_PLAYINT_ANIM_VIEW":
                    navigationItem = new BdReaderRewardLottieView(TelreVoHelper.getAppContext());
                    break;
                case "GET_MORE_MENU_VIEW":
                    {
                        BookmarkMenuView mmv = new BookmarkMenuView(TelreVoHelper.getAppContext());
                        navigationItem = mmv;
                        // The menu attaches to and shows beside a View passed as data; otherwise
                        // it is returned unattached.
                        if (data instanceof View) {
                            mmv.setAttachView((View) data);
                            mmv.showMenu();
                        }
                        break;
                    }
                case "GET_TONE_MENU_VIEW":
                    {
                        // Returns the menu view held by ToneMenuManager after triggering its
                        // secondary click.
                        ToneMenuView toneMenuView = ToneMenuManager.getInstance().menuView;
                        navigationItem = toneMenuView;
                        toneMenuView.onSecondaryClick();
                        break;
                    }
                case "GET_ROUND_IMAGE_VIEW":
                    {
                        NovelReaderCatalogueCoverImageView img = new NovelReaderCatalogueCoverImageView(TelreVoHelper.getAppContext(), null);
                        // A String passed as data is loaded as the cover image URL.
                        if (data instanceof String) {
                            img.setImageUrl((String) data);
                        }
                        navigationItem = img;
                        break;
                    }
                case "get_ad_view":
                    // The page id for the ad comes from data, which must be a String or null.
                    navigationItem = ReaderViewFactory.getInstance().getAdView(viewType, null, (String) data);
                    break;
                // Needs a JSON object with onlyShowJiliText, params and dataId; otherwise null.
                case "GET_CHAPTER_TAIL_AD_VIEW":
                    if (data != null && data instanceof JSONObject) {
                        JSONObject object = (JSONObject) data;
                        boolean onlyShowJiliText = object.optBoolean("onlyShowJiliText");
                        String params = object.optString("params");
                        String dataId = object.optString("dataId");
                        navigationItem = ReaderAdViewFactory.getInstance().createBraveLiaView(onlyShowJiliText, params, dataId);
                    }
                    break;
                case "GET_NOVEL_DANMU_SEND_VIEW":
                    {
                        // The send view is built only when danmu is online, which is off by
                        // default.
                        SharedPreferences hudongPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if (hudongPrefs != null ? hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false) : onlineDefault) {
                            navigationItem = new DanmuSendView(TelreVoHelper.getAppContext(), new DanmuSendListener());
                        }
                        break;
                    }
                case "GET_TTS_PLAYINT_ANIM_VIEW":
                    navigationItem = new NovelReaderMultyRoleTtsTopView(TelreVoHelper.getAppContext());
                    break;
                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                    // The shelf views need a ReadProgress in data. Anything else returns null.
                    if (data != null && data instanceof ReadProgress) {
                        NovelAddToBookShelfView view = new NovelAddToBookShelfView(TelreVoHelper.getAppContext());
                        navigationItem = view;
                        view.setBook((ReadProgress) data).setListener(new ShelfViewClickListener());
                    }
                    break;
                case "GET_VOICE_MENU_VIEW":
                    // The TTS menu is prepared on TtsController before the view is created.
                    TtsController.getInstance().prepareMenu();
                    navigationItem = new VoiceMenuFloatView(TelreVoHelper.getAppContext());
                    // A tap leaves the reader's own read-aloud for the player, on the book read.
                    navigationItem.setOnClickListener(menu -> {
                        app.novel.reader.ReaderHelper.getReaderCore().voicePlayManager.stopPlay();
                        new novel.voice.BookInfoCallback(true, novel.voice.ReaderState.getInstance().getReadBookInfo())
                                .onResult(Boolean.TRUE);
                    });
                    break;
                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                    if (data != null && data instanceof ReadProgress) {
                        NovelAddToBookShelfActionBarView view2 = new NovelAddToBookShelfActionBarView(TelreVoHelper.getAppContext());
                        navigationItem = view2;
                        view2.setBook((ReadProgress) data).setListener(new ActionBarClickListener());
                    }
                    break;
                case "GET_TTS_SPEED_MENU_VIEW":
                    {
                        // Returns SpeedMenuManager's menu view after triggering its secondary
                        // click.
                        SpeedMenuView sm = SpeedMenuManager.getInstance().getMenuView();
                        navigationItem = sm;
                        sm.onSecondaryClick();
                        break;
                    }
                case "GET_NOVEL_DANMU_SHOW_VIEW":
                    {
                        // Shows danmu and returns its view only when danmu is online and the user
                        // switch is on.
                        SharedPreferences hudongPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                        if (hudongPrefs != null ? hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false) : onlineDefault) {
                            SharedPreferences userPrefs = NovelPrefs.get("NOVEL_SP_HUDONG").prefs;
                            if (userPrefs != null ? userPrefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true) : userOpenDefault) {
                                DanmuManager.getInstance(TelreVoHelper.getAppContext()).show();
                                navigationItem = DanmuManager.getInstance(TelreVoHelper.getAppContext()).getView();
                            }
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        return navigationItem;
    }

    /**
     * Sets the coordinator's chapter, refreshes it and returns the result of setCurrentChapter.
     */
    @Override
    public boolean handleAdSuccess(String cid) {
        boolean handled = ReaderAdCoordinator.getInstance().setCurrentChapter(cid);
        ReaderAdCoordinator.getInstance().refresh();
        return handled;
    }

    /**
     * Opens the link given in from with the given context.
     */
    @Override
    public void openBookFromLink(Context context, String from, JSONObject extJson) {
        NovelReaderUtils.openLink(context, from);
    }

    /**
     * Opens from the application context with the source readertail. Always returns true.
     */
    @Override
    public boolean openNovelByLink(String from) {
        NovelReaderUtils.openNovelByLink(this.context, from, "readertail");
        return true;
    }

    /**
     * Uses the novel image view type for reader images.
     */
    @Override
    public ImageView createImageView(Context context) {
        return new NovelImageView(context);
    }

    @Override
    public void setTtsStatData(Object data) {
        TtsStatHelper.getInstance().setData(data);
    }

    /**
     * Opens the detail page by posting "data=" plus a JSON of gid, fromaction and frombox to
     * DETAIL_URL, titled with the book name and with toolbar icon id "3". Null books are ignored.
     */
    @Override
    public void openNovelDetail(BookInfo pageInfo) {
        if (pageInfo == null) {
            return;
        }
        Intent i = new Intent(this.context, DiscoveryNovelDetailActivity.class);
        JSONObject obj = new JSONObject();
        try {
            obj.put("gid", pageInfo.id);
            obj.put("fromaction", "reader");
            obj.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = StringUtils.newBuilder("data=").append(obj.toString()).toString();
        String title = pageInfo.name;
        i.putExtra("key_request_url", DETAIL_URL);
        i.putExtra("key_request_method", "post");
        i.putExtra("key_request_postdata", data);
        i.putExtra("key_novel_title", title);
        i.putExtra("key_need_params", true);
        JSONObject toolbarIconJson = new JSONObject();
        JSONArray ids = new JSONArray();
        ids.put("3");
        try {
            toolbarIconJson.put("toolids", ids);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        i.putExtra("toolbaricons", toolbarIconJson.toString());
        // context is always the application context, so NEW_TASK is always added here.
        if (!(this.context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(i);
        // Read-time reporting stops as the detail page opens.
        ReadTimeReporter.getInstance().onStop();
    }

    @Override
    public void openHome(Context context) {
        // The given context is ignored, and the home page always opens from the application context.
        openHomePage(this.context);
    }

    /**
     * Opens the home page on the recommend tab with the source "reader".
     */
    public void openHomePage(Context context) {
        NovelHomeActivity.launch(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }

    /**
     * Stores the page on the shared UBC helper. Flow events are added only when a flow exists.
     */
    @Override
    public void recordEvent(String page, String value, String ext) {
        UbcFlowHelper uBCStatistic = UbcFlowHelper.getInstance();
        uBCStatistic.page = page;
        UbcFlow flow = uBCStatistic.flow;
        if (flow != null) {
            flow.begin(page);
            uBCStatistic.flow.add(page, value, ext);
        }
    }

    /**
     * Always builds the loading view with true.
     */
    @Override
    public View createLoadingView(boolean isNightMode) {
        return new ReaderLoadingView(true);
    }

    /**
     * Starts a reader session. It replaces both downloader listeners, clears sProgressSynced and
     * sInteractionPreloaded, initializes TTS with the given context, marks the reader active,
     * cancels the TTS banner countdown and clears its listener, and resets the free-ad status and
     * the TTS callback.
     */
    @Override
    public void resetReaderState(Context c, Bundle params) {
        NoOpCallback callback = new NoOpCallback(null);
        OnlineDownloader.getInstance().listener = callback;
        OfflineDownloader.getInstance().listener = callback;
        sProgressSynced = false;
        TtsInitializer.init(c);
        sReaderActive = true;
        if (TtsBannerManager.getInstance().countDown != null) {
            TtsBannerManager.getInstance().countDown.cancel();
        }
        TtsBannerManager.sShowing = false;
        if (TtsBannerManager.sListener != null) {
            TtsBannerManager.sListener = null;
        }
        FreeAdStatus.setStatus("unclick");
        NovelReaderUtils.ttsCallback = null;
        sInteractionPreloaded = false;
    }

    /**
     * Marks banners inactive and drops their listener.
     */
    @Override
    public void resetBannerState() {
        BannerAdManager.active = false;
        if (BannerAdManager.listener != null) {
            BannerAdManager.listener = null;
        }
        TtsController.getInstance();
    }

    /**
     * Supports the types normal, highlight and bottom_normal; any other type shows nothing.
     */
    @Override
    public void showToast(String type, String content) {
        if (TextUtils.equals(type, "normal")) {
            NovelToast.makeText(this.context, content).show(false);
        } else if (TextUtils.equals(type, "highlight")) {
            NovelToast.makeText(this.context, content).showHighlight();
        } else if (TextUtils.equals(type, "bottom_normal")) {
            NovelToast.makeText(this.context, content).showBottom();
        }
    }

    /**
     * Redraws the play notification when its status or book changed. The book must be on the
     * shelf; null or unshelved books are ignored. The shelf record's cpsrc is both the change key
     * and the cover image loaded. For example, status 3 twice with the same cpsrc does nothing,
     * and a following status 1 redraws.
     */
    public void updateNotification(BookInfo bookInfo, int status) {
        if (bookInfo == null) {
            return;
        }
        BaseBookInfo baseBooks = BookDatabase.getInstance().getShelfBookById(bookInfo.id);
        if (baseBooks == null) {
            return;
        }
        String name = baseBooks.cpsrc;
        BaseBookInfo lastInfo = this.lastNotifyInfo;
        boolean bookChanged;
        boolean needUpdate;
        // The first call has no previous record, so it counts as a book change.
        if (lastInfo == null) {
            if (DEBUG) {
                Log.d("ReaderManagerCallbackImpl", " bookInfo changed , will show notification");
            }
            this.lastNotifyInfo = baseBooks;
            bookChanged = true;
        } else {
            String lastName = lastInfo.cpsrc;
            // A null stored cpsrc, or one equal to the new value, counts as unchanged.
            if (lastName == null || lastName.equals(name)) {
                bookChanged = false;
            } else {
                if (DEBUG) {
                    Log.d("ReaderManagerCallbackImpl", " bookInfo , will show notification");
                }
                this.lastNotifyInfo = baseBooks;
                bookChanged = true;
            }
        }
        if (this.notifyStatus != status) {
            if (DEBUG) {
                Log.d("ReaderManagerCallbackImpl", " status changed , will show notification");
            }
            // The status is stored even when no redraw follows because cpsrc is empty.
            this.notifyStatus = status;
            needUpdate = true;
        } else {
            needUpdate = bookChanged;
        }
        if (!TextUtils.isEmpty(name) && needUpdate) {
            if (DEBUG) {
                Log.d("ReaderManagerCallbackImpl", "show play Notification ");
            }
            // NotificationCoverCallback receives this instance, the book and the status along with
            // the loaded image.
            ImageLoader.getInstance().loadBitmap(this.context, name, new NotificationCoverCallback(this, bookInfo, status));
        }
    }

    /**
     * Posts under a fixed id, so each post replaces the previous play notification.
     * cancelVoiceNotification removes the same id.
     */
    public void postNotification(BookInfo bookInfo, int readState, Bitmap iconBitmap) {
        NotificationManager nm = (NotificationManager) this.context.getSystemService("notification");
        Notification notify = buildNotification(this.context, bookInfo, readState, iconBitmap);
        if (notify != null) {
            // 34 is FLAG_ONGOING_EVENT (2) plus FLAG_NO_CLEAR (32), so the user cannot swipe the
            // notification away.
            notify.flags = 34;
            notify.when = 0L;
            try {
                // A RuntimeException from the manager is swallowed and printed only in DEBUG.
                nm.notify(R.id.novel_voice_play_notification_id, notify);
            } catch (RuntimeException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the play notification: the chapter title as ticker, a small icon, ongoing, a compact
     * layout as content and an expanded layout as big content, both from buildRemoteViews.
     */
    public final Notification buildNotification(Context context, BookInfo bookInfo, int readState, Bitmap iconBitmap) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(bookInfo.chapterTitle).setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.novel_notification_icon_m);
        RemoteViews remoteviews = buildRemoteViews(context, bookInfo, readState, iconBitmap, R.layout.novel_voice_play_notification_v14);
        builder.setOngoing(true);
        builder.setContent(remoteviews);
        Intent notificationIntent = new Intent("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        // The tap relaunches the app's splash activity with NEW_TASK and
        // RESET_TASK_IF_NEEDED.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        notificationIntent.setComponent(new ComponentName(this.context, "com.baidu.searchbox.SplashActivity"));
        // Request code 0 with FLAG_UPDATE_CURRENT means each build refreshes the same
        // PendingIntent. FLAG_IMMUTABLE keeps it fixed.
        builder.setContentIntent(PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Notification notify = builder.build();
        notify.contentView = remoteviews;
        RemoteViews bigviews = buildRemoteViews(context, bookInfo, readState, iconBitmap, R.layout.novel_voice_play_notification);
        // 2 is the value of Notification.PRIORITY_MAX.
        notify.priority = 2;
        notify.bigContentView = bigviews;
        return notify;
    }

    /**
     * Fills one notification layout: book name, chapter title, cover bitmap, play/pause button and
     * close button. The title text is white or black, depending on the system's title color.
     */
    public final RemoteViews buildRemoteViews(Context context, BookInfo bookInfo, int readState, Bitmap iconBitmap, int layoutId) {
        // Inflate a sample system notification to detect the title color of the current theme.
        NotificationColorHelper.titleColor = null;
        try {
            ViewGroup group = new LinearLayout(context);
            RemoteViews contentView;
            // Below API 24 the sample comes from a compat notification's contentView. From API 24
            // on, it comes from a decorated style's createContentView.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                contentView = new NotificationCompat.Builder(context).setContentTitle("FastSearch").setContentText("SOME_SAMPLE_TEXT").build().contentView;
            } else {
                Notification.Builder sampleBuilder = new Notification.Builder(context).setContentTitle("SOME_SAMPLE_TEXT");
                NotificationApiCheck.check();
                contentView = sampleBuilder.setStyle(DecoratedStyleFactory.create()).createContentView();
            }
            // If no title color is found, or anything fails, the color is set to -1, which as a
            // color is opaque white (0xFFFFFFFF).
            if (!NotificationColorHelper.findTitleColor((ViewGroup) contentView.apply(context, group))) {
                NotificationColorHelper.titleColor = -1;
            }
            // The sample views are removed again once the color is read.
            group.removeAllViews();
        } catch (Exception e) {
            if (TelreVoHelper.enabled) {
                e.printStackTrace();
            }
            NotificationColorHelper.titleColor = -1;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(NotificationColorHelper.titleColor, hsv);
        // An HSV value above 0.65 means a light system title. White (-1) has value 1.0 and gives
        // white text; 0xFF333333 has value 0.2 and gives black text.
        boolean lightTitle = hsv[2] > 0.65F;
        RemoteViews remoteviews = new RemoteViews(context.getPackageName(), layoutId);
        remoteviews.setTextViewText(R.id.title, bookInfo.name);
        remoteviews.setTextViewText(R.id.chapterTitle, bookInfo.chapterTitle);
        remoteviews.setTextColor(R.id.title, Color.parseColor(lightTitle ? "#FFFFFF" : "#000000"));
        remoteviews.setImageViewBitmap(R.id.poster, iconBitmap);
        int playBtn = R.id.playBtn;
        Intent intent;
        // Status 3 shows the pause icon and sends voice_pause. Any other status shows play and
        // sends voice_play.
        if (readState == 3) {
            remoteviews.setImageViewResource(playBtn, R.drawable.novel_novel_voice_noti_pause);
            intent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            remoteviews.setImageViewResource(playBtn, R.drawable.novel_novel_voice_noti_play);
            intent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        // All three broadcasts use request code 0 with FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE. Their different
        // actions keep the PendingIntents distinct.
        PendingIntent playIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteviews.setOnClickPendingIntent(R.id.playBtn, playIntent);
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.baidu.searchbox.novel.close_noti"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteviews.setOnClickPendingIntent(R.id.close, closeIntent);
        return remoteviews;
    }

    /**
     * Removes the notification that postNotification posted.
     */
    public void cancelVoiceNotification() {
        ((NotificationManager) this.context.getSystemService("notification")).cancel(R.id.novel_voice_play_notification_id);
    }

    /**
     * Does nothing while TtsController is active. Otherwise it removes the notification and
     * releases Hudong.
     */
    @Override
    public void stopVoicePlayback() {
        if (TtsController.getInstance().isActive()) {
            return;
        }
        cancelVoiceNotification();
        HudongManager.release();
    }

    /**
     * Redraws the notification with status 1 for the current book, if one is set.
     */
    @Override
    public void refreshNotification() {
        BookInfo book = this.currentBook;
        if (book != null) {
            updateNotification(book, 1);
        }
    }

    /**
     * Redraws with status 1 and posts a book-status refresh to the executor, only when a book is
     * set.
     */
    @Override
    public void refreshBookStatus() {
        BookInfo book = this.currentBook;
        if (book != null) {
            updateNotification(book, 1);
            NovelStatUtils.postToExecutor(new BookStatusRefreshRunnable(this));
        }
    }

    /**
     * Refreshes the reader and always answers false.
     */
    @Override
    public boolean isFullScreenAd() {
        ReaderHelper.notifyReaderRefresh();
        return false;
    }

    /**
     * With the same guard as resumeReading, this pauses and stops both bookGid and preloadGid,
     * releases the engine, redraws with status 1, and stops and resets the notification state.
     */
    @Override
    public void pauseReading() {
        if (this.currentBook != null && !TtsController.getInstance().isActive()) {
            TtsEngine.getInstance().pause(this.bookGid);
            TtsEngine.getInstance().stop(this.bookGid);
            TtsEngine.getInstance().pause(this.preloadGid);
            TtsEngine.getInstance().stop(this.preloadGid);
            TtsEngine.getInstance().release();
            updateNotification(this.currentBook, 1);
            TtsNotificationState.stop();
            TtsNotificationState.reset();
        }
    }

    /**
     * Releases the reader view. It records an exit when the book changed and marks the reader
     * inactive. For transcoded books it also destroys the embedded web view, the bridge and the
     * container built by setupWebContainer. ReaderViewReleaseRunnable then does the rest on the
     * executor.
     */
    @Override
    public void releaseReaderView(boolean isNightMode, boolean isLandscapeScreen, String type, BookInfo bookInfo) {
        if (isBookChanged(bookInfo)) {
            ExitRecorder.record(bookInfo);
        }
        sReaderActive = false;
        if (bookInfo != null && bookInfo.transcoded) {
            PiratedReaderManager.getInstance().onReaderExit(type);
            NovelBrowserWrapper wrapper = this.webWrapper;
            if (wrapper != null) {
                WebView webView = wrapper.webView;
                if (webView != null) {
                    // Teardown order: stop loading, disable JavaScript, clear history, call the
                    // wrapper's onDestroy, remove child views, destroy the view, then drop the
                    // reference.
                    webView.stopLoading();
                }
                WebSettings settings = this.webWrapper.webView.getSettings();
                if (settings != null) {
                    settings.setJavaScriptEnabled(false);
                }
                WebView historyView = this.webWrapper.webView;
                if (historyView != null) {
                    historyView.clearHistory();
                }
                this.webWrapper.onDestroy();
                this.webWrapper.webView.removeAllViews();
                BdSailorWebView sailorWebView = this.webWrapper.webView;
                if (sailorWebView != null) {
                    sailorWebView.destroy();
                }
                this.webWrapper = null;
            }
            // The bridge is released and dropped even when no wrapper existed.
            NovelJsBridge bridge = this.jsBridge;
            if (bridge != null) {
                bridge.release();
                this.jsBridge = null;
            }
            ViewGroup container = this.webContainer;
            if (container != null) {
                container.removeAllViews();
                this.webContainer = null;
            }
        }
        // Runs for every book, transcoded or not, with the mode flags and type.
        NovelStatUtils.postToExecutor(new ReaderViewReleaseRunnable(this, bookInfo, type, isNightMode, isLandscapeScreen));
    }

    /**
     * Shows the reward-success dialog. Free minutes come from the default preferences, 15 when
     * unset, and are sent in seconds: 15 gives "900".
     */
    @Override
    public void showRewardDialog(Context context) {
        RewardAdData pwData = new RewardAdData();
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        if (mSharedPreferences != null) {
            int minutes = mSharedPreferences.getInt("reward_video_free_ad_time", 15);
            pwData.type = "time";
            pwData.value = "" + minutes * 60;
        }
        Intent intent = new Intent(TelreVoHelper.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", pwData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The dialog starts from the application context, which is why NEW_TASK is set.
        TelreVoHelper.getAppContext().startActivity(intent);
    }

    @Override
    public View createTtsView(String from, String imageUri) {
        return ReaderAdViewFactory.getInstance().createAdView(from, imageUri);
    }

    @Override
    public boolean isCommentAllowed(String from, String gid) {
        return InteractionHelper.isCommentAllowed(from, gid);
    }

    @Override
    public View createImageViewWithTag(String path, String front, String userId) {
        return ReaderAdViewFactory.getInstance().createTagView(path, front, userId);
    }

    @Override
    public void setNightMode(boolean isNight) {
        updateNightMode(isNight, true);
    }

    /**
     * Returns the numeric value of the ad policy at index type for the current book when that
     * policy's type is "content". Otherwise, or with no policy, it returns 0.
     */
    @Override
    public int getFlipMode(int type) {
        ChapterPolicy mVolItem = AdPolicyCache.INSTANCE.getPolicyByIndex(String.valueOf(NovelReaderUtils.getCurrentGid()), type);
        if (mVolItem != null && mVolItem.type.equals("content")) {
            return NovelUtility.parseIntOrDefault(mVolItem.value);
        }
        return 0;
    }

    @Override
    public void registerBannerListener(String viewType, BannerCallback callback2) {
        InteractionHelper.registerBannerListener(viewType, callback2);
    }

    @Override
    public int getPlaybackState() {
        if (TtsEngine.getInstance() == null) {
            return 0;
        }
        TtsEngine.getInstance().getState();
        return 0;
    }

    /**
     * The text is chosen on the calling thread, and the toast is shown through the executor.
     */
    @Override
    public void showTtsToast(int modeType) {
        String text = getTtsToastText(modeType);
        NovelStatUtils.postToExecutor(new TtsToastRunnable(this, text));
    }

    /**
     * 0 gives the online-is-better text, 1 gives the no-network text, and any other mode gives "".
     */
    public final String getTtsToastText(int modeType) {
        Context appContext;
        int textRes;
        if (modeType != 0) {
            if (modeType != 1) {
                return "";
            }
            appContext = TelreVoHelper.getAppContext();
            textRes = R.string.novel_tts_no_net_cannot_change_mode;
        } else {
            appContext = TelreVoHelper.getAppContext();
            textRes = R.string.novel_tts_change_to_online_better;
        }
        return appContext.getString(textRes);
    }

    /**
     * Wraps content as {"content": ...} before playing. If that fails, the raw string is played.
     * Nothing plays when there is no engine.
     */
    @Override
    public void playTtsContent(String readCid, long gid, String content) {
        try {
            JSONObject object = new JSONObject();
            object.put("content", content);
            content = object.toString();
        } catch (JSONException e) {
            NovelLog.warn(e.toString());
        }
        String playContent = content;
        if (TtsEngine.getInstance() != null) {
            TtsEngine.getInstance().play(gid, null, playContent, readCid);
        }
    }

    /** Read-aloud is on for the current book when its multi-role voices are. */
    @Override
    public TtsConfig getTtsConfig() {
        // A missing cached config leaves read-aloud off.
        TtsMultiRolesConfig rolesConfig = TtsMultiRolesConfigCache.get(NovelReaderUtils.getCurrentBookId());
        TtsConfig config = new TtsConfig();
        config.enabled = rolesConfig != null && rolesConfig.enabled;
        return config;
    }

    /** Whether the open book is free for now (a temporary free time or reward). */
    public static boolean rewardShown;
}
