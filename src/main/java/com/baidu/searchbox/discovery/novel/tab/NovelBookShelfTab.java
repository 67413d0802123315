/*
 * Runs the bookshelf tab of the novel home screen. createView builds a pull-to-refresh list with a
 * scrolling background image, a header view, an empty-shelf view and a bottom cloud-sync guide.
 * Shelf rows come from the local book database through ShelfLoadFeedsTask, and network sync goes
 * through BookShelfHelper and welfare tasks. Item clicks open online, downloaded, local, pirated
 * or hijack books, or start a restore request. OfflineDownloadThread polls download states and
 * posts messages to ShelfMessageHandler, which updates progress or reloads data on the UI thread.
 * attach registers receivers and events, createView sets isInitialized, which onTabSelected and
 * onTabUnSelected need, and onDestroy reports counts and tears everything down; the static
 * accessors let the handler, listener and task classes reach this state.
 */
package com.baidu.searchbox.discovery.novel.tab;

import app.config4.ClickThrottle;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.FennoVexEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.novel.pirated.PiratedUtility;

import novel.pay.NovelEventReporter;

import tts2.TtsUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.rewardvideo.NovelStatUtils;

import app.novel.ui2.BookShelfItemInfo;
import app.novel.ui2.Logger;
import app.novel.ui2.NovelStatLogger;

import app.novel.shelf.BookShelfHelper;
import app.novel.shelf.NovelRedirectTask;
import app.novel.shelf.WelfareTask;

import org.json.JSONException;
import org.json.JSONObject;

import novel.util2.ApiTask;
import novel.util2.NovelUtils;

import app.reader.download.NovelBookInfo;
import app.novel.shelf3.BookShelfManager;
import novelsdk.core.data.shelf.receiver.ShelfDownloadReceiver;
import novelsdk.core.data.shelf.receiver.download.ShelfBookOperator;
import novel.ui.bonus.NewUserBonusView;
import novel.sdk.reader.ad.state.AdState;
import novel.core.reader.data.model.bean.config.BookShelfEconomicData;
import novelsdk.core.ui.shelf.adapter.ShelfAdapter;
import novel.shelf.adapter.base.HeaderFooterAdapter;
import novel.shelf.adapter.base.BaseShelfAdapter;
import novelsdk.core.ui.shelf.refresh.PullRefreshRecyclerView;
import app.ui.toast.NovelToast;
import app.reading.progress.ReadProgress;

import novelhost.app.runtime.tracker.ActivityTracker;

import app.shelf.menu.FennoVexManager;
import app.shelf.menu.ShelfMenuItem;
import app.shelf.menu.ShelfMenuActionListener;

import bookshelf.handlers.BookOpenCallback;
import bookshelf.handlers.LoginEvent;
import shelfhandlers.ShelfDelayedRefresh;
import shelfhandlers.ShelfFemaleClickListener;
import bookshelf.handlers.ShelfItemListener;
import shelfhandlers.ShelfLayoutTask;
import bookshelf.handlers.ShelfListCallback;
import shelfhandlers.ShelfLoadFeedsTask;
import shelfhandlers.ShelfMaleClickListener;
import bookshelf.handlers.ShelfMessageCallback;
import bookshelf.handlers.ShelfModeCallback;
import shelfhandlers.ShelfPostTask;
import shelfhandlers.ShelfRankClickListener;
import bookshelf.handlers.ShelfRefreshTask;
import bookshelf.handlers.ShelfReloadCallback;
import shelfhandlers.ShelfSortClickListener;
import shelfhandlers.ShelfTtsCheckTask;
import shelfhandlers.ShelfUiTask;
import bookshelf.handlers.UpdateCountTask;
import bookshelf.handlers.WelfareInfoCallback;

import app.novel.catalog.CommonUtils;
import app.novel.catalog.LocalFileOpener;
import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.NovelUtility;
import noveltools.TraceLogger;

import ad.model.BookEntry;
import ad.model.BaseModel;
import ad.model.FeedSection;
import ad.model.OnlineBookInfo;
import ad.model.WelfareActData;
import ad.model.WelfareData;
import ad.model.WelfareUserData;

import telrevo.TelreVoHelper;

import shelfmodel.DialogState;
import novel.shelfgroup.GroupManager;
import novel.shelfgroup.ShelfGroupItem;
import novel.shelfgroup.ShelfItemBase;

import app.hypertext.AdStateTracker;

import app.reader.overlay.ClickFilter;

import novelutil.NovelActions;


import novel.util.DensityUtils;
import novel.util.NovelUtil;

import prefs.NovelPrefs;

import app.novel.ui.EconomicTipsDialog;

import economicaction.EconomicDialogListener;

import trace.flow.FlowWrapper;
import trace.flow.UbcEventReporter;

import app.bus.BusHolder;

import nightmode.NightModeManager;

import callbacks.toggle.BooleanCallback;

import app.runtime.NightModeHelper;

import task.TaskBuilder;

import newuser.ShelfTaskManager;
import newuser.SyncResultParser;

import config.ConfigHelper;

import app.action.ActionCode;

import comment.CommentCache;

import text.StringUtils;

import app.downloads.DownloadHelper;
import app.downloads.TextFormatter;

import shelfmode.ShelfModeManager;

import app.book.BaseBookInfo;

import adlist.AdSection;
import collection.ViewSparseArray;

import app.events.ModeEvent;
import app.events.ReloadEvent;

import app.fennovex.BookDatabase;

import reader.checkable.AdjustableCheckBoxItem;

/**
 * 小说Tab（书架）
 */
public class NovelBookShelfTab extends NovelTab implements ShelfMenuActionListener, NovelBaseShelfItemView.ItemClickListener,
        View.OnClickListener, PullRefreshRecyclerView.RefreshStateListener, BooleanCallback,
        NovelShelfListHeadView.OnAreaClickListener {
    /**
     * Written by markResumeTime and reset to -1 in createView. onShow reruns the offline poller
     * and the delayed refresh only when this is positive and more than 1000 ms old. Because it is
     * static, every tab instance shares it.
     */
    public static long lastResumeTime = -1L;
    /**
     * "& true" leaves the value of TelreVoHelper.enabled unchanged.
     */
    public static final boolean DEBUG = TelreVoHelper.enabled & true;
    /**
     * Static and volatile, so it is shared across instances and visible to the poller thread.
     * onTabSelected sets it; onTabUnSelected, detach and onDestroy clear it. showEconomicDialog
     * and updateWelfareTip show nothing unless it is true.
     */
    public static volatile boolean tabSelected = false;
    public static volatile long lastLoadTime = 0L;
    public BdBaseImageView sortIcon;
    public NovelShelfListHeadView noBookSignInHead;
    public NovelShelfListHeadView listHeadView;
    public BdPagerTabHost pagerTabHost;
    /**
     * At most one poller is tracked. startOfflineThread stops the old one before replacing it, and
     * onHide and onTabUnSelected stop it without clearing the field.
     */
    public OfflineDownloadThread offlineThread;
    /**
     * Set only after attach registers downloadReceiver. onDestroy unregisters only when it is
     * true, so calling onDestroy without attach does not try to unregister a receiver that was
     * never registered.
     */
    public boolean hasRegisteredReceiver;
    /**
     * Begun by loadTabConfig on tab selection. releaseAdRequest ends it and sets it to null on
     * pause and unselect, so a second release does nothing.
     */
    public FlowWrapper adRequest;
    /**
     * True between onShow and onPause. reportPageShow and the cloud-sync show statistic in
     * onTabSelected are sent only while it holds.
     */
    public boolean isResumed;
    public String refreshTip;
    public NovelContainerImageView backgroundImage;
    public ShelfScrollListener scrollListener;
    public ViewGroup adContainer;
    public PullRefreshRecyclerView refreshView;
    public FrameLayout rootLayout;
    public LinearLayout cloudSyncGuide;
    public View cloudSyncLayout;
    public RecyclerView recyclerView;
    /**
     * After setShelfModeView this always mirrors shelfModeManager.currentAdapter. Most methods
     * null-check it because onDestroy drops the manager's adapters.
     */
    public ShelfAdapter bookAdapter;
    public ShelfModeManager shelfModeManager;
    public DownloadHelper dataStore;
    public Context tabContext;
    public LinearLayout noBookView;
    public ImageView noBookIcon;
    public TextView noBookText;
    public TextView followText;
    public TextView boyLoveText;
    public TextView girlLoveText;
    public TextView newRankText;
    public TextView categoryTopText;
    public BdBaseImageView maleIcon;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView rankIcon;
    /**
     * Set by onShow when the shelf is shown while the tab is not selected. The next onTabSelected
     * clears it.
     */
    public boolean pendingRefresh = false;
    /**
     * Maps each shelf gid to its updateTime. refreshAllLists rebuilds it, and
     * onRefreshSuccessAsync creates it if missing, so getGroupIdMap returns a map after either has
     * run.
     */
    public HashMap groupIdMap = new HashMap<>();
    /**
     * Set as the last step of createView. onTabSelected and onTabUnSelected return early until the
     * view and adapters exist.
     */
    public boolean isInitialized = false;
    /**
     * Number of downloads counted on the poller's last pass. When it changes from a nonzero value,
     * the poller posts a reload message. For example, going from 2 to 1 triggers a reload, and
     * going from 0 to 2 does not.
     */
    public int runningTaskCount = 0;
    /**
     * Makes reportRecommendShow send its event at most once per tab instance.
     */
    public boolean hasReportedRecommend = false;
    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * constructs the tab. It receives refresh, welfare and economic-dialog messages.
     */
    public Handler eventHandler = new ShelfEventHandler(this);
    //防夜间模式切换执行多次的flag
    public int lastNightMode = -1;
    /**
     * Receives the progress, stop and reload messages that OfflineDownloadThread posts from its
     * background thread, and runs them on this handler's looper.
     */
    public Handler msgHandler = new ShelfMessageHandler(this);
    /**
     * Registered in attach for the download begin and complete actions, and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver downloadReceiver = new ShelfDownloadReceiver(this);

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    /**
     * These static accessors let the handler, listener and task classes outside this class read,
     * write or call this tab's members. Each one only forwards, without null checks, so the tab
     * passed in must not be null.
     */
    public static HashMap getGroupIdMap(NovelBookShelfTab tab) {
        return tab.groupIdMap;
    }

    public static String callBuildBookJson(NovelBookShelfTab tab, long gid) {
        return tab.buildBookJson(gid);
    }

    public static Handler getMsgHandler(NovelBookShelfTab tab) {
        return tab.msgHandler;
    }

    /**
     * Returns the tip it stores, so callers can assign and use the value in one expression.
     */
    public static String setRefreshTip(NovelBookShelfTab tab, String tip) {
        tab.refreshTip = tip;
        return tip;
    }

    public static ShelfModeManager getShelfModeManager(NovelBookShelfTab tab) {
        return tab.shelfModeManager;
    }

    public static ShelfAdapter setBookAdapter(NovelBookShelfTab tab, ShelfAdapter adapter) {
        tab.bookAdapter = adapter;
        return adapter;
    }

    public static int getRunningTaskCount(NovelBookShelfTab tab) {
        return tab.runningTaskCount;
    }

    /**
     * Refreshes the header from the stored welfare config without asking for a welfare update.
     */
    public static void resetListHeaderState(NovelBookShelfTab tab) {
        tab.updateListHeaderState(false);
    }

    public static NovelContainerImageView getBackgroundImage(NovelBookShelfTab tab) {
        return tab.backgroundImage;
    }

    public static void callSetShelfModeView(NovelBookShelfTab tab, int showMode) {
        tab.setShelfModeView(showMode);
    }

    public static void callOpenDownloadedNovel(NovelBookShelfTab tab, BookEntry bookEntry) {
        tab.openDownloadedNovel(bookEntry);
    }

    public static void callUpdateDownloadProgress(NovelBookShelfTab tab, BookEntry book, int status) {
        tab.updateDownloadProgress(book, status);
    }

    public static void callReloadAllDataInternal(NovelBookShelfTab tab) {
        tab.reloadAllDataInternal();
    }

    public static void callOpenBook(NovelBookShelfTab tab, OnlineBookInfo book) {
        tab.openBook(book);
    }

    public static Context getTabContext(NovelBookShelfTab tab) {
        return tab.tabContext;
    }

    public static void callAddLocalBook(NovelBookShelfTab tab, OnlineBookInfo localBook, ArrayList finishBookList) {
        tab.addLocalBook(localBook, finishBookList);
    }

    public static void callOnRefreshSuccessAsync(NovelBookShelfTab tab, FeedSection refreshData, boolean needCpsShowReport) {
        tab.onRefreshSuccessAsync(refreshData, needCpsShowReport);
    }

    public static void callOnWelfareResult(NovelBookShelfTab tab, WelfareData result) {
        tab.onWelfareResult(result);
    }

    public static void callLoadShelfData(NovelBookShelfTab tab) {
        tab.loadShelfData();
    }

    public static void callUpdateListHeaderState(NovelBookShelfTab tab, boolean updateWelfare) {
        tab.updateListHeaderState(updateWelfare);
    }

    public static void callOpenShelfEdit(NovelBookShelfTab tab, boolean isAdSelected, long gid, int mode) {
        tab.openShelfEdit(isAdSelected, gid, mode);
    }

    public static void callStartOfflineThreadIfNeeded(NovelBookShelfTab tab) {
        tab.startOfflineThreadIfNeeded();
    }

    public static void callUpdateWelfareTip(NovelBookShelfTab tab, boolean shouldUpdate, String welfareTip) {
        tab.updateWelfareTip(shouldUpdate, welfareTip);
    }

    public static boolean callIsBookUpdatable(NovelBookShelfTab tab, OnlineBookInfo item, Set set) {
        return tab.isBookUpdatable(item, set);
    }

    public static String callFormatUpdateCount(NovelBookShelfTab tab, int count) {
        return tab.formatUpdateCount(count);
    }

    public static ShelfAdapter getBookAdapter(NovelBookShelfTab tab) {
        return tab.bookAdapter;
    }

    public static void callOnDownloadStopped(NovelBookShelfTab tab, BookEntry book, int state) {
        tab.onDownloadStopped(book, state);
    }

    public static int setRunningTaskCount(NovelBookShelfTab tab, int count) {
        tab.runningTaskCount = count;
        return count;
    }

    public static String callGetSourceNameValue(NovelBookShelfTab tab) {
        return tab.getSourceNameValue();
    }

    public static void callRefreshAllLists(NovelBookShelfTab tab) {
        tab.refreshAllLists();
    }

    public static PullRefreshRecyclerView getRefreshView(NovelBookShelfTab tab) {
        return tab.refreshView;
    }

    public static RecyclerView getRecyclerView(NovelBookShelfTab tab) {
        return tab.recyclerView;
    }

    public static void callUpdateCloudSyncGuide(NovelBookShelfTab tab) {
        tab.updateCloudSyncGuide();
    }

    public static void callUpdateRefreshEnabled(NovelBookShelfTab tab) {
        tab.updateRefreshEnabled();
    }

    public static Handler getEventHandler(NovelBookShelfTab tab) {
        return tab.eventHandler;
    }

    public static String getRefreshTip(NovelBookShelfTab tab) {
        return tab.refreshTip;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceLogger.log("", "", "onCreateView");
        // Resets the static resume time so the first onShow for a freshly built view does not
        // rerun the offline poller and delayed refresh that this method already starts below.
        lastResumeTime = -1L;
        tabContext = getContext();
        refreshView = new PullRefreshRecyclerView(getContext(), this);
        // Only the pull-down refresh is used; the load-more footer stays off, so onPullUpToRefresh
        // is never needed.
        refreshView.setPullLoadEnabled(false); // 设置是否可以加载
        setPullRefreshEnabled(true); // 设置是否可以刷新

        // Offline, a pull shows a network-error toast, refreshes the header without a welfare
        // update and clears the refresh tip. Online, it logs a refresh statistic and runs
        // refreshAllLists, which starts the welfare and sync requests.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase base) {
                if (!NovelUtils.isNetworkConnecting()) {
                    NovelToast.makeText(NovelBookShelfTab.getTabContext(NovelBookShelfTab.this),
                            R.string.novel_common_net_error).show(false);
                    NovelBookShelfTab.resetListHeaderState(NovelBookShelfTab.this);
                    NovelBookShelfTab.callUpdateWelfareTip(NovelBookShelfTab.this, false, null);
                } else {
                    NovelStatUtils.sendGidCidComeFromStat780(NovelBookShelfTab.callGetSourceNameValue(NovelBookShelfTab.this),
                            "show", "shelf", "shuaxin",
                            null, null, null);
                    NovelBookShelfTab.callRefreshAllLists(NovelBookShelfTab.this);
                }
            }

            // Left empty because pull-to-load was disabled above.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase base) {
            }
        });
        rootLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        backgroundImage = new NovelContainerImageView(getContext());
        // The background image is created with zero height. It is added to the frame before the
        // list, so the list draws on top of it and ShelfScrollListener can slide it up as the list
        // scrolls.
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);

        backgroundImage.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC14));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        rootLayout.addView(backgroundImage, ivParams);
        rootLayout.addView(refreshView, layoutParams);
        NovelStatUtils.postViewTask(refreshView);

        //首次设置底部加载view样式
        PullToRefreshBase pullView = this.refreshView;
        // Switches the footer loading layout to its alternate style. The style is applied only
        // when the footer is a FooterLoadingLayout.
        if (pullView != null) {
            LoadingLayout layout = pullView.getFooterLoadingLayout();
            if (layout instanceof FooterLoadingLayout) {
                ((FooterLoadingLayout) layout).setLoadingStyle(true);
            }
        }
        View refreshView2 = this.refreshView;
        if (refreshView2 != null) {
            // ShelfLayoutTask is posted, so it runs after the view has been attached and laid out,
            // not during this method.
            refreshView2.post(new ShelfLayoutTask(this));
        }

        recyclerView = refreshView.getRefreshableView();
        SharedPreferences prefs = NovelPrefs.of("NOVEL_SP_BOOK_SHELF").sharedPreferences;
        // The stored mode defaults to 2 when the preference file is missing or the key is absent.
        // This must follow the assignment of recyclerView, because setShelfModeView does nothing
        // without it.
        setShelfModeView(prefs == null ? 2 : prefs.getInt("key_book_shelf_mode", 2));

        initNoBookView();
        // A view may have only one parent, and Android throws when a parented view is added again.
        // The empty view is therefore detached before refreshView takes it, and a failure here is
        // printed and ignored.
        try {
            View view = noBookView;
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(noBookView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshView.setEmptyView(noBookView);
        // The same empty view goes to the current, list and grid adapters, so switching between
        // list and grid mode keeps showing the same empty-shelf layout.
        ShelfModeManager modeManager = shelfModeManager;
        if (modeManager != null) {
            LinearLayout emptyView = noBookView;
            ShelfAdapter currentAdapter = modeManager.currentAdapter;
            if (currentAdapter != null) {
                BaseShelfAdapter baseAdapter = currentAdapter.baseAdapter;
                if (baseAdapter != null) {
                    baseAdapter.emptyView = emptyView;
                }
            }
            ShelfAdapter listAdapter = modeManager.listAdapter;
            if (listAdapter != null) {
                BaseShelfAdapter baseAdapter = listAdapter.baseAdapter;
                if (baseAdapter != null) {
                    baseAdapter.emptyView = emptyView;
                }
            }
            ShelfAdapter gridAdapter = modeManager.gridAdapter;
            if (gridAdapter != null) {
                BaseShelfAdapter baseAdapter = gridAdapter.baseAdapter;
                if (baseAdapter != null) {
                    baseAdapter.emptyView = emptyView;
                }
            }
        }

        // The header gets the background image and refresh view so it can track them. The
        // manager's header list is created lazily, and the current adapter's headers are cleared
        // and replaced with that list.
        listHeadView = new NovelShelfListHeadView(getContext(), backgroundImage, refreshView, getSourceNameValue());
        listHeadView.setOnAreaClickListener(this);
        ShelfModeManager headerManager = shelfModeManager;
        if (headerManager != null) {
            NovelShelfListHeadView headView = listHeadView;
            if (headerManager.headerViews == null) {
                headerManager.headerViews = new ArrayList<>();
            }
            headerManager.headerViews.add(headView);
            headerManager.currentAdapter.clearHeaderViews();
            headerManager.currentAdapter.setHeaderViews(headerManager.headerViews);
        }
        // bookAdapter was set by setShelfModeView above. The adapter must already have its header
        // and empty view when it is attached.
        recyclerView.setAdapter(bookAdapter);
        // The listener is created once and removed before it is added, so createView running again
        // does not register it twice.
        if (scrollListener == null) {
            scrollListener = new ShelfScrollListener(this);
        }
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        String pkgName = tabContext.getPackageName();
        dataStore = new DownloadHelper(tabContext.getApplicationContext().getContentResolver(), pkgName);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(tabContext);
        // The stored refresh time is overwritten only when it was never set or is older than
        // 600000 ms. For example, with a last value of 1,000,000 and a current time of 1,700,000,
        // the difference is 700,000, so the time is rewritten.
        long lastFreshTime = sharedPref.getLong("key_bookshelf_refreshed_time", 0L);
        if (lastFreshTime == 0L || System.currentTimeMillis() - lastFreshTime > 600000L) {
            long curTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong("key_bookshelf_refreshed_time", curTime);
            editor.apply();
        }
        // Marks the view as built so tab selection callbacks stop returning early.
        isInitialized = true;
        // Starts the poller if FennoVexManager reports download jobs, then schedules
        // ShelfDelayedRefresh to run after 1000 ms, or at once if the helper decides so.
        if (refreshView != null) {
            startOfflineThreadIfNeeded();
            updateRefreshEnabled();
            NovelStatUtils.postDelayedOrNow(new ShelfDelayedRefresh(this), 1000L);
        }
        // Applies the current theme to everything built above. Because lastNightMode is still -1,
        // this call always goes through.
        onNightModeChanged(NightModeHelper.isNightMode());

        return rootLayout;
    }

    /**
     * UI-side messages. what 1 with a FeedSection runs onRefreshSuccessAsync, with arg1 == 1
     * meaning needCpsShowReport. 3 refreshes the header with welfare data, and 4 shows the
     * economic dialog for an BookShelfEconomicData payload. Every other code, including 2, falls to the
     * default and clears the welfare tip. The tab is held weakly, as in ShelfMessageHandler.
     */
    public static class ShelfEventHandler extends Handler {
        /**
         * Raw WeakReference, so get() needs the cast below. A pending message cannot keep a
         * destroyed tab alive.
         */
        public WeakReference tabRef;

        public ShelfEventHandler(NovelBookShelfTab shelfTab) {
            tabRef = new WeakReference<>(shelfTab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) {
                return;
            }

            NovelBookShelfTab host = (NovelBookShelfTab) tabRef.get();
            if (host == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // A refresh result is dropped when the tab has lost its context, which can
                    // happen when the message arrives after teardown.
                    if (host.getContext() == null) {
                        return;
                    }

                    Object object = msg.obj;
                    if (object instanceof FeedSection) {
                        FeedSection refreshData = (FeedSection) object;
                        boolean needCpsShowReport = msg.arg1 == 1;
                        host.onRefreshSuccessAsync(refreshData, needCpsShowReport);
                    }

                    break;
                case 3:
                    host.updateListHeaderState(true);
                    break;
                case 4:
                    if (msg.obj instanceof BookShelfEconomicData) {
                        BookShelfEconomicData data = (BookShelfEconomicData) msg.obj;
                        // The economic dialog does not use the host tab; it decides on its own
                        // from the top activity and the tabSelected flag.
                        showEconomicDialog(data);
                    }
                    break;
                default:
                    host.updateWelfareTip(false, null);
                    break;
            }
        }

    }

    /**
     * Shows the tips dialog only when data is non-null, no other dialog is showing, the top
     * activity is NovelHomeActivity and the shelf tab is selected. The show counter is increased
     * and the time recorded before showing, so both are stored even if show throws.
     */
    public static void showEconomicDialog(BookShelfEconomicData data) {
        if (data != null && !DialogState.INSTANCE.isDialogShowing()) {
            Activity activity = ActivityTracker.getTopActivity();
            if (activity instanceof NovelHomeActivity && tabSelected) {
                NovelPrefs prefs = NovelPrefs.of("NOVEL_SP_BOOK_SHELF");
                if (prefs != null) {
                    int count = prefs.getInt(NovelStatUtils.getEconomicXKey(), 0);
                    prefs.putInt(NovelStatUtils.getEconomicXKey(), count + 1);
                    prefs.putLong(NovelStatUtils.getEconomicYKey(), System.currentTimeMillis());
                }
                if (activity != null) {
                    // The data travels to the dialog as a Serializable argument, and the listener
                    // gets the activity and the same data for its actions.
                    EconomicTipsDialog dialog = new EconomicTipsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bookshelfEconomicData", data);
                    dialog.setArguments(bundle);
                    dialog.listener = new EconomicDialogListener(activity, data);
                    // show can throw, for example after the activity's state has been saved. The
                    // exception is printed, and the counter above stays increased.
                    try {
                        dialog.show(activity.getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only logs; login changes reach the shelf through the sync and reload paths.
     */
    public void onLoginEvent(LoginEvent event) {
        Logger.d("NovelBookShelfTab", "onLoginEvent()");
    }

    /**
     * Must run before onDestroy. The receiver registered here is the one onDestroy removes, and
     * the ModeEvent, ReloadEvent and night-mode registrations are what detach and onDestroy
     * unregister.
     */
    @Override
    public void attach(Activity activity) {
        this.context = activity;
        attached = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        intentFilter.addAction("com.baidu.searchbox.download.COMPLETE");
        this.getContext().registerReceiver(downloadReceiver, intentFilter);
        hasRegisteredReceiver = true;
        NovelStatUtils.registerEvent(this, ModeEvent.class, new ShelfModeCallback(this));
        NovelStatUtils.registerEvent(this, ReloadEvent.class, new ShelfReloadCallback(this));
        NightModeManager.register(this, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The welfare request is sent while the log argument is being built, because task.request() is
     * called inside the string. Removing or guarding that log line would also remove the request.
     * The flag travels to WelfareInfoCallback.
     */
    public final void loadWelfareData(boolean isRefreshWelfare) {
        Logger.d("NovelBookShelfTab", "loadWelfareData()");
        ApiTask task = new WelfareTask();
        task.callback = new WelfareInfoCallback(this, isRefreshWelfare);
        Logger.d("NovelBookShelfTab", "isRefreshWelfare=" + task.request());
    }

    /**
     * Called on resume; onShow uses this time to decide whether to rerun the poller.
     */
    @Override
    public void markResumeTime() {
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Database loading runs as a named executor task, not on the caller's thread. Any Throwable
     * raised while scheduling is printed and swallowed, so the shelf simply keeps its old rows.
     */
    public final void loadShelfData() {
        TraceLogger.log("NovelBookShelfTab", "initDataAndRefreshListView", "initDataAndRefreshListView");
        try {
            NovelStatUtils.executeNamedTask(new ShelfLoadFeedsTask(this), "load_feeds_from_DB", 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty-shelf layout is inflated once and reused. Its child views and listeners are looked
     * up again on every call. refreshView is passed only for layout parameters, since attachToRoot
     * is false.
     */
    public final void initNoBookView() {
        if (noBookView == null) {
            noBookView = (LinearLayout) LayoutInflater.from(tabContext).inflate(R.layout.novel_bookshelf_no_book, refreshView, false);
        }
        noBookIcon = (ImageView) noBookView.findViewById(R.id.icon_nobook);
        noBookText = (TextView) noBookView.findViewById(R.id.tv_nobook);
        followText = (TextView) noBookView.findViewById(R.id.novel_followyourheart);
        boyLoveText = (TextView) noBookView.findViewById(R.id.novel_boylove);
        girlLoveText = (TextView) noBookView.findViewById(R.id.novel_girllove);
        categoryTopText = (TextView) noBookView.findViewById(R.id.novel_categorytop);
        newRankText = (TextView) noBookView.findViewById(R.id.novel_newrank);
        LinearLayout linearLayout = (LinearLayout) noBookView.findViewById(R.id.button_list);
        noBookSignInHead = (NovelShelfListHeadView) noBookView.findViewById(R.id.novel_sign_in_root_container);
        maleIcon = (BdBaseImageView) noBookView.findViewById(R.id.icon_male);
        femaleIcon = (BdBaseImageView) noBookView.findViewById(R.id.icon_female);
        rankIcon = (BdBaseImageView) noBookView.findViewById(R.id.icon_rank);
        sortIcon = (BdBaseImageView) noBookView.findViewById(R.id.icon_sort);
        LinearLayout male = (LinearLayout) noBookView.findViewById(R.id.novel_male);
        male.setOnClickListener(new ShelfMaleClickListener(this));
        LinearLayout female = (LinearLayout) noBookView.findViewById(R.id.novel_female);
        female.setOnClickListener(new ShelfFemaleClickListener(this));
        LinearLayout rank = (LinearLayout) noBookView.findViewById(R.id.novel_rank);
        rank.setOnClickListener(new ShelfRankClickListener(this));
        LinearLayout sort = (LinearLayout) noBookView.findViewById(R.id.novel_sort);
        sort.setOnClickListener(new ShelfSortClickListener(this));
        // The button_list container is hidden here, after the click listeners are set.
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Returns without a root layout. The guide is inflated once; each call rethemes it and re-adds
     * it at the bottom centre with a 28dp bottom margin. It is removed first, so repeated calls
     * from onShow do not give it two parents.
     */
    public final void initCloudSyncGuide() {
        if (rootLayout == null) {
            return;
        }

        NovelActions.checkChannel();

        if (cloudSyncGuide == null) {
            cloudSyncGuide = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.novel_view_shelf_cloud_sync_guide, rootLayout, false);
        }

        cloudSyncLayout = cloudSyncGuide.findViewById(R.id.novel_shelf_cloud_sync_layout);
        if (cloudSyncLayout != null) {
            Drawable drawable = NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_login_remind);
            // The themed drawable is cast to GradientDrawable so its fill colour can be replaced
            // by the theme colour.
            GradientDrawable newDrawable = (GradientDrawable) drawable;
            newDrawable.setColor(NovelUtil.getThemeColor(R.color.GC24));
            cloudSyncLayout.setBackground(newDrawable);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen
                .novel_dimens_28dp));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        rootLayout.removeView(cloudSyncGuide);
        rootLayout.addView(cloudSyncGuide, params);

        TextView cloudSyncLogin = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
        cloudSyncLogin.setTextColor(NovelUtil.getThemeColor(R.color.GC84));
        cloudSyncLogin.setBackground(NovelUtil.getDrawableForTheme(R.drawable
                .novel_bg_shelf_login_remind_button));
        TextView cloudSyncHint = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
        cloudSyncHint.setTextColor(NovelUtil.getThemeColor(R.color.GC6));
        View cloudSyncClose = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_close);

        // The login button, the hint and the close button all route to onClick, which tells them
        // apart by view id.
        cloudSyncLogin.setOnClickListener(this);
        cloudSyncHint.setOnClickListener(this);
        cloudSyncClose.setOnClickListener(this);

        // The guide starts hidden. updateCloudSyncGuide only adds or removes it from the root and
        // does not change its visibility.
        cloudSyncGuide.setVisibility(View.GONE);
    }

    /**
     * Asks the server to sync the shelf. It requests a new preset book only when the shelf is
     * empty, or holds only the preset bonus book, and the has_preset_novel flag is unset. For
     * example, ids of [preset gid] with a positive preset gid gives isShowNewBook = true until
     * addLocalBook sets the flag.
     */
    public void loadShelfUpdateData() {
        Logger.d("NovelBookShelfTab", "loadShelfUpdateData()");
        ArrayList ids = BookDatabase.getInstance().getBookIds();
        // shown request new book
        boolean isShowNewBook = false;
        if (ids.size() == 0
                || (ids.size() == 1 && NewUserBonusView.presetBookGid > 0L
                && NewUserBonusView.presetBookGid == ((Long) ids.get(0)).longValue())) {
            isShowNewBook = !TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .getBoolean("has_preset_novel", false);
        }
        // True when no back-dialog record string has been stored. The value goes both to
        // ShelfListCallback and to the sync request.
        boolean noBackDialogRecord = TextUtils.isEmpty(NovelPrefs.of("NOVEL_SP_BOOK_SHELF").getString(NovelStatUtils.getShelfDialogTimesKey(), ""));
        ShelfMessageCallback callback = new ShelfMessageCallback(this);
        ShelfListCallback shelfListCallback = new ShelfListCallback(this, noBackDialogRecord);

        // The refresh time is stored and shown on the header before the network check, so it
        // updates even when no request is sent.
        String lastRefreshTime = ClickFilter.formatTimestamp(System.currentTimeMillis());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext()).edit();
        editor.putString("novel_last_refresh_time", lastRefreshTime);
        editor.apply();
        PullToRefreshBase pullView = this.refreshView;
        if (pullView != null) {
            pullView.setLastUpdatedLabel(lastRefreshTime);
        }
        // With no network, the pull state is finished as unsuccessful and no sync request is made.
        if (!NovelStatUtils.isNetworkAvailable(tabContext)) {
            refreshView.completeRefresh(false);
            return;
        }
        BookShelfHelper.requestSync(tabContext, callback, shelfListCallback, isShowNewBook, noBackDialogRecord, "");
    }

    /**
     * Scrolls to the top first, so the header and pull indicator are in view while the refresh
     * runs.
     */
    public void onRefresh() {
        if (NovelTab.debugEnabled) {
            Log.d("NovelTab", NovelBookShelfTab.class.getSimpleName() + " onRefresh ");
        }
        RecyclerView view = recyclerView;
        if (view != null) {
            view.scrollToPosition(0);
        }
        refreshAllLists();
    }

    public void reloadShelf() {
        loadShelfData();
    }

    public void refreshWelfare() {
        loadWelfareData(false);
    }

    /**
     * ShelfUiTask runs on the executor, not on the calling thread.
     */
    public void runShelfUiTask() {
        NovelStatUtils.postToExecutor(new ShelfUiTask(this));
    }

    /**
     * Dispatches on the enum ordinal, not the constant. Ordinal 0 opens edit mode, 3 adds a
     * desktop shortcut and 4 creates a group; other ordinals do nothing. Reordering the
     * ShelfMenuItem action enum changes which branch runs.
     */
    @Override
    public void onItemSelected(ShelfMenuItem item) {
        switch (item.action.ordinal()) {
            case 0:
                // Freezes the ad state before leaving for the edit screen; onItemClick sets a
                // frozen state back to AD_SHOW when a book is later opened.
                AdStateTracker.instance.freeze();
                openShelfEdit(false, -1L, 0);
                NovelStatLogger.logAction("click", "edit");
                NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click",
                        "shelf", "shelf_edit",
                        null, null, null);
                break;
            case 3:
                app.novel.catalog.NovelUtils.addShortcutToDesktop(getContext());
                NovelStatLogger.logAction("click", "popmenushortcut");
                break;
            case 4:
                AdStateTracker.instance.freeze();
                ClickThrottle.openCreateShelfGroup(tabContext, 0);
                NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click",
                        "shelf", "create_group_menu",
                        null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until recyclerView exists. The manager is built once, on the first call. Only
     * then is the list adapter given this tab as its click listener and a mode statistic sent:
     * mode 1 is reported as "sudoku", any other mode, such as the default 2, as "list".
     */
    public final void setShelfModeView(int showMode) {
        if (recyclerView == null) {
            return;
        }
        if (shelfModeManager == null) {
            shelfModeManager = new ShelfModeManager(getContext(), recyclerView);
            shelfModeManager.callback = this;
            ShelfAdapter adapter = shelfModeManager.listAdapter;
            if (adapter != null) {
                BaseShelfAdapter baseAdapter = adapter.baseAdapter;
                if (baseAdapter != null) {
                    baseAdapter.itemClickListener = this;
                }
            }
            shelfModeManager.setItemListener(new ShelfItemListener(this));
            boolean isSudoku = 1 == showMode;
            NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "show", "shelf_mode", isSudoku ? "sudoku" : "list", null, null, null);
        }
        // Every call switches the manager's mode and repoints bookAdapter to the adapter for that
        // mode. Code that cached the old adapter would miss the switch.
        ShelfModeManager manager = shelfModeManager;
        if (manager != null) {
            manager.setMode(showMode);
            ShelfAdapter currentAdapter = shelfModeManager.currentAdapter;
            bookAdapter = currentAdapter;
            // 广告容器只创建一次
            if (currentAdapter != null) {
                // Created once and handed to whichever adapter is current, so both modes share the
                // same ad container.
                if (adContainer == null) {
                    adContainer = new NovelLinearBookShelfLianmengADContainer(getContext());
                }
                ViewGroup adContainer2 = adContainer;
                BaseShelfAdapter baseAdapter = currentAdapter.baseAdapter;
                if (baseAdapter != null) {
                    baseAdapter.adContainer = adContainer2;
                }
            }
        }
    }

    /**
     * Does nothing without an adapter or list view, with a null book list, or with an empty list
     * and no groups. The adapter is handed over through FennoVexManager.adapter rather than the
     * intent, so it is set before the activity starts.
     */
    public final void openShelfEdit(boolean isAdSelected, long gid, int mode) {
        if (bookAdapter != null && recyclerView != null) {
            if (bookAdapter.getBookList() == null)
                return;
            if (bookAdapter.getBookList().isEmpty() && GroupManager.getGroupCount() == 0) {
                return;
            }
            FennoVexManager.getInstance().adapter = bookAdapter;
            Intent shelfEditIntent = new Intent(tabContext, FennoVexEditActivity.class);
            // Starts at 0 when the layout manager is not linear. Otherwise the first visible row
            // position is converted by toAdapterPosition, so the edit screen can open at the same
            // place.
            int firstPos = 0;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (recyclerView != null && bookAdapter != null && lm instanceof LinearLayoutManager) {
                firstPos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                firstPos = bookAdapter.toAdapterPosition(firstPos);
            }
            shelfEditIntent.putExtra("first_visible_view_pos", firstPos);
            // locations[1] becomes list_offset_y. When the first child is a shelf item, the window
            // position is taken from the list itself and the item's top is sent too. Otherwise the
            // first child is some other view, so the second child's window position is used, and
            // locations stays 0 if there is no second child.
            int[] locations = new int[2];
            View firstVisibleView = recyclerView.getChildAt(0);
            if (firstVisibleView instanceof NovelBaseShelfItemView) {
                recyclerView.getLocationInWindow(locations);
                shelfEditIntent.putExtra("first_visible_view_top", firstVisibleView.getTop());
            } else {
                View firstView = recyclerView.getChildAt(1);
                if (firstView != null) {
                    firstView.getLocationInWindow(locations);
                }
            }
            shelfEditIntent.putExtra("from", mode);
            shelfEditIntent.putExtra("list_offset_y", locations[1]);
            shelfEditIntent.putExtra("default_select_ad", isAdSelected);
            shelfEditIntent.putExtra("default_select_gid", gid);
            // NEW_TASK is added because tabContext is only known to be a Context, and starting an
            // activity from a non-activity context needs it.
            shelfEditIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            tabContext.startActivity(shelfEditIntent);
        }
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        Logger.d("NovelBookShelfTab", "onTabSelected");
        // Set before the initialization check, so the economic dialog and welfare tip see the tab
        // as selected even before its view exists.
        tabSelected = true;
        if (!isInitialized) {
            return;
        }
        // Header, empty-view refresh state and poller are brought up to date first, so the rest of
        // the method runs against current shelf data.
        updateListHeaderState(false);
        updateEmptyView();
        startOfflineThreadIfNeeded();
        if (pendingRefresh) {
            pendingRefresh = false;
        }

        // Logs a show event for the welfare user type and for the welfare type, each only when its
        // string is non-empty. Missing actData or userRelatedData counts as empty.
        WelfareData freeInfo = FennoVexManager.getInstance().loadFreeConfig(tabContext);
        if (freeInfo != null) {
            WelfareActData userInfo = freeInfo.actData;
            if (!TextUtils.isEmpty(userInfo != null ? WelfareActData.getUserType(userInfo) : "")) {
                WelfareActData userInfo2 = freeInfo.actData;
                NovelStatLogger.logAction("show", userInfo2 != null ? WelfareActData.getUserType(userInfo2) : "");
            }
            WelfareUserData welfareInfo = freeInfo.userRelatedData;
            if (!TextUtils.isEmpty(welfareInfo != null ? WelfareUserData.getWelfareType(welfareInfo) : "")) {
                WelfareUserData welfareInfo2 = freeInfo.userRelatedData;
                NovelStatLogger.logAction("show", welfareInfo2 != null ? WelfareUserData.getWelfareType(welfareInfo2) : "");
            }
        }
        // Begins the ad flow that releaseAdRequest ends on pause or unselect. ShelfPostTask then
        // runs 1000 ms later on the current looper.
        loadTabConfig();
        new Handler().postDelayed(new ShelfPostTask(this), 1000L);
        // A stored sync result is parsed and applied to ShelfTaskManager. A missing or malformed
        // string clears the stored result instead, and the parse error is only logged.
        String result = TelreVoHelper.getAppContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE).getString("sync_result", "");
        JSONObject syncResultJSON = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                syncResultJSON = new JSONObject(result);
            } catch (Exception e) {
                Logger.e("NovelSharedPrefHelper", e.getMessage());
                syncResultJSON = null;
            }
        }
        if (syncResultJSON != null) {
            ShelfTaskManager.getInstance().applySyncResult(SyncResultParser.parse(syncResultJSON));
        } else {
            ShelfTaskManager.getInstance().clearSyncResult();
        }

        reportRecommendShow();
        reportPageShow();

        // The cloud-sync show statistic is sent only while the tab is resumed, the shelf has items
        // and the user has not closed the guide.
        if (isResumed) {
            NovelActions.checkChannel();
            boolean hasBook = FennoVexManager.getInstance().getItemCount() > 0;
            boolean hasClosed = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_closed", false);
            if (hasBook && !hasClosed) {
                NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "show", "shelf",
                        "shelf_login",
                        null, null, null);
            }
        }
    }

    /**
     * Before initialization it returns right after the base call, without touching tabSelected,
     * the poller or the ad flow. Otherwise it stops the poller and ends the ad flow.
     */
    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        Logger.d("NovelBookShelfTab", "onTabUnSelected");
        if (!isInitialized) {
            return;
        }
        tabSelected = false;
        OfflineDownloadThread thread = offlineThread;
        if (thread != null) {
            OfflineDownloadThread.stopThread(thread);
        }
        releaseAdRequest();
    }

    /**
     * Needs a non-null book list from the adapter; the enable value depends on whether that list
     * has entries.
     */
    public final void updateRefreshEnabled() {
        if (bookAdapter != null && refreshView != null) {
            List<BookShelfItemInfo> books = bookAdapter.getBookList();
            setPullRefreshEnabled(!books.isEmpty());
        }
    }

    /**
     * Groups count as content: displayItems can be non-empty while the book list is empty. Without
     * an adapter, the value passed is false.
     */
    public final void updateEmptyView() {

        if (bookAdapter == null) {
            setPullRefreshEnabled(false);
            return;
        }

        List<BookShelfItemInfo> shelfBooks = bookAdapter.getBookList();
        List<ShelfItemBase> items = null;
        BaseShelfAdapter baseAdapter = bookAdapter.baseAdapter;
        if (baseAdapter != null) {
            items = baseAdapter.displayItems;
        }
        if (refreshView != null) {
            if (shelfBooks != null && !shelfBooks.isEmpty() || items != null && !items.isEmpty()) {
                setPullRefreshEnabled(true);
            } else {
                setPullRefreshEnabled(false);
            }
        }
    }

    /**
     * Finds the download id for gid in the shelf entries, or -1 when none matches. It sets the
     * delete flag for that id, deletes the book, then removes the book's directory entry using the
     * path looked up by gid. The shelf reloads asynchronously afterwards.
     */
    public void removeBook(long gid) {
        ArrayList deleteBookList = BookDatabase.getInstance().getShelfEntries();
        BookEntry info = null;
        Iterator itr = deleteBookList.iterator();
        while (itr.hasNext()) {
            BookEntry item = (BookEntry) itr.next();
            if (gid == item.gId) {
                info = item;
                break;
            }
        }

        long downloadId = -1L;
        if (info != null) {
            downloadId = info.downloadId;
        }
        BookDatabase.getInstance().updateDeleteFlag(true, downloadId);
        BookDatabase.getInstance().deleteBook(gid);
        BaseBookInfo book = BookDatabase.getInstance().findBookByGid(gid);
        NovelUtility.removeDirectoryEntry(String.valueOf(gid), book.bookPath);
        loadShelfData();
        updateEmptyView();
    }

    /**
     * Needs the header, list and adapter, and stops at once when no welfare config is stored. In
     * that case the cloud guide, refresh state and activity tab state are not updated either.
     */
    public final void updateListHeaderState(boolean updateWelfare) {
        if (listHeadView == null || recyclerView == null || bookAdapter == null) {
            return;
        }
        Logger.d("NovelBookShelfTab", "updateListHeaderLayout()");
        WelfareData welfareInfo = FennoVexManager.getInstance().loadFreeConfig(tabContext);
        if (welfareInfo == null)
            return;

        // When the empty view is showing, the welfare data goes to the sign-in header inside it;
        // otherwise it goes to the list header.
        boolean noBook = (noBookView != null && noBookView.getVisibility() == View.VISIBLE);
        if (noBook) {
            if (noBookSignInHead != null) {
                noBookSignInHead.update(welfareInfo, updateWelfare);
            }
        } else {
            if (listHeadView != null) {
                listHeadView.update(welfareInfo, updateWelfare);
            }
            // Welfare tips are reported when the pager shows the bookshelf page while tabSelected
            // is still false.
            if (!tabSelected && pagerTabHost != null
                    && pagerTabHost.getCurrentItem() == NovelHomeActivity.Tab.BOOKSHELF.ordinal()) {
                showWelfareTips();
            }
        }

        updateCloudSyncGuide();

        updateRefreshEnabled();
        Context context = getContext();
        if (context instanceof NovelHomeActivity) {
            ((NovelHomeActivity) context).refreshTabState();
        }
    }

    /**
     * Needs both the root and an inflated guide. A pending last-logged-in flag first clears the
     * closed flag, so the guide can show again. The guide is attached when the shelf has items and
     * the closed flag is unset, and removed otherwise. The last-logged-in flag is then reset, so
     * the reopen happens once for each time that flag is set.
     */
    public final void updateCloudSyncGuide() {
        if (rootLayout == null || cloudSyncGuide == null) {
            return;
        }

        boolean isLastLogin = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_last_logged_in", false);
        if (isLastLogin) {
            // 删除关闭过标记
            SharedPreferences.Editor editor = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_closed", false);
            editor.apply();
        }

        NovelActions.checkChannel();
        boolean hasBooks = FennoVexManager.getInstance().getItemCount() > 0;
        // 是否关闭过
        boolean closed = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_closed", false);

        if (hasBooks && !closed) {
            new ActionCode();
            // Removing before adding keeps the guide from being added twice and moves it to the
            // top of the frame's drawing order.
            rootLayout.removeView(cloudSyncGuide);
            rootLayout.addView(cloudSyncGuide);
        } else {
            rootLayout.removeView(cloudSyncGuide);
        }

        SharedPreferences.Editor editor = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
        editor.putBoolean("cloud_sync_guide_last_logged_in", false);
        editor.apply();
    }

    /**
     * Records the flow value with its duration, when the flow exists, before ending it. The field
     * is then set to null, so later calls do nothing until loadTabConfig begins a new flow.
     */
    public final void releaseAdRequest() {
        FlowWrapper request = adRequest;
        if (request != null) {
            if (request.flow != null) {
                String ext = request.buildParams("");
                request.flow.setValueWithDuration(ext);
            }
            adRequest.end();
            adRequest = null;
        }
    }

    /**
     * Returns "novel" unless the tab lives in NovelHomeActivity. In that case it returns that
     * activity's static pageSource, which the statistics calls pass on unchanged.
     */
    public final String getSourceNameValue() {
        String source = "novel";
        Context context = getContext();
        if (context instanceof NovelHomeActivity) {
            source = NovelHomeActivity.pageSource;
        }
        return source;
    }

    /**
     * Shows a no-SD-card toast when external storage is not mounted, and an init-failure toast
     * when the path is not an existing, readable regular file. Only then is the book handed to
     * BookDownloadManager with the path from the file URI and its free status and extra info.
     */
    public final void openDownloadedNovel(final BookEntry bookEntry) {
        if (bookEntry == null || bookEntry.bookPath == null) {
            return;
        }
        final File mFile = new File(bookEntry.bookPath);
        String sdCardState = Environment.getExternalStorageState();
        if (!sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            NovelToast.makeText(this.tabContext,
                    R.string.novel_common_no_sdcard).show(false);
        } else {
            if (mFile.exists() && mFile.isFile() && mFile.canRead()) {
                String filePath = Uri.fromFile(mFile).getPath();
                NovelBookInfo info = new NovelBookInfo(String.valueOf(bookEntry.gId),
                        TextFormatter.formatName(bookEntry.novelName), bookEntry.type,
                        bookEntry.readPosition, null, filePath, bookEntry.downloadTime, bookEntry.downloadId);
                info.free = bookEntry.getBookStatus();
                info.piratedInfo = bookEntry.jsExtInfo;
                BookDownloadManager.getInstance().reloadDownload(getContext(), info, false);
                ((Activity) getContext()).overridePendingTransition(0, 0);

            } else {
                NovelToast.makeText(this.tabContext,
                        R.string.novel_init_fail).show(false);
            }
        }
    }

    /**
     * Sends event "420" with type, page, from and source. A JSONException is only printed, so a
     * partly filled object is still sent. Nothing is sent when the stat manager has no underlying
     * manager.
     */
    public static void reportShelfShow(String type, String source) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("page", "shelf");
            json.put("from", "novel");
            json.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter manager = NovelStatUtils.getDefaultStatManager();
        String ext = manager.translateValue(json.toString());
        if (manager.getManager() != null) {
            manager.getManager().onEvent("420", ext);
        }
    }

    /**
     * Builds the reader info with type 1 and the book's cpsrc, author, cover, latest chapter and
     * update time. The event source is set to "shelf" before the download manager opens the book.
     */
    public final void openBook(OnlineBookInfo book) {
        if (book == null)
            return;
        String gid = String.valueOf(book.gId);
        String source = TextFormatter.formatName(book.novelName);
        NovelBookInfo info = new NovelBookInfo(gid, source, 1, book.readPosition,
                null, book.cpsrc, null, null, book.author, book.coverUrl, book.latestChapter, book.updateTime);
        info.piratedInfo = book.jsExtInfo;
        info.free = book.getBookStatus();
        NovelEventReporter.setSource("shelf");
        BookDownloadManager.getInstance().reloadDownload(tabContext, info, false);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    /**
     * The toast appears only when no refresh is running, the tab is selected, the cloud-sync flag
     * is on and the tip is non-empty. The header tip is updated either way, and the result
     * indicator is restyled when the header layout and indicator exist.
     */
    public final void updateWelfareTip(boolean shouldUpdate, String welfareTip) {
        if (refreshView == null) {
            return;
        }

        if (!refreshView.isRefreshing() && tabSelected && CommonUtils.getCloudSyncFlag(NovelUtility.getDefaultEmpty())
                && !TextUtils.isEmpty(welfareTip)) {
            NovelToast.makeText(tabContext, welfareTip).show(false);
        }

        refreshView.updateRefreshTip(shouldUpdate, welfareTip);
        View headerRootView = refreshView.getHeaderLoadingLayout();
        if (headerRootView == null) {
            return;
        }
        HeaderRefreshIndicator headerRefreshIndicator = (HeaderRefreshIndicator) headerRootView.findViewById(R.id.refresh_over_tip);
        if (headerRefreshIndicator == null || getContext() == null) {
            return;
        }
        headerRefreshIndicator.setBackground(getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
        headerRefreshIndicator.setTextColor(NovelUtil.getThemeColor(R.color.feed_header_refresh_result_text_color));

        Drawable drawable = getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result);
        // The same 11dp value is used for both padding arguments of the indicator drawable.
        int compoundDrawablePadding = DensityUtils.dpToPx(11.0F);
        int compoundDrawablePadding2 = DensityUtils.dpToPx(11.0F);
        headerRefreshIndicator.setIndicatorDrawable(drawable, 0, compoundDrawablePadding, compoundDrawablePadding2);
    }

    /**
     * Synchronized, so two refresh results never build their task chains at the same time.
     * ShelfRefreshTask runs first and UpdateCountTask follows it in the same TaskBuilder chain.
     */
    public final synchronized void onRefreshSuccessAsync(FeedSection refreshData, boolean needCpsShowReport) {
        Logger.d("NovelBookShelfTab", "onRefreshNovelSuccess()");
        TaskBuilder builder = new TaskBuilder("refresh_novel_shelf", true);
        if (groupIdMap == null) {
            groupIdMap = new HashMap<>();
        }
        builder.then(false, new ShelfRefreshTask(this, refreshData, needCpsShowReport)).then(true, new UpdateCountTask(this)).start();
    }

    /**
     * Returns false for a null item, adapter or book list, and when updateTime is not positive or
     * the gid/updateTime key is already in set. Otherwise the item's updateFlag is set to 1 and
     * the manager's stamp comparison decides. Any exception, including one from a null set, is
     * printed and gives false.
     */
    public final boolean isBookUpdatable(OnlineBookInfo item, Set set) {
        if (item == null || bookAdapter == null || bookAdapter.getBookList() == null) {
            return false;
        }
        long bookID = item.gId;
        String key;
        try {
            key = CommonUtils.buildNovelCacheKey(String.valueOf(bookID), String.valueOf(item.updateTime));
            if (item.updateTime > 0L && !set.contains(key)) {
                boolean updateStatus = FennoVexManager.getInstance().hasUpdateStampChanged(item);
                item.updateFlag = 1;
                return updateStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nothing changed
        return false;
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        // Skips repeated notifications for the same mode. For example, two calls with true in a
        // row map to 1 both times, so the second returns at once.
        if (lastNightMode == (isNight ? 1 : 0)) {
            return;
        }
        lastNightMode = isNight ? 1 : 0;
        // The header is refreshed before the colours change, and each view is restyled only if it
        // has been created, so this can run before initNoBookView or initCloudSyncGuide.
        updateListHeaderState(false);
        Resources resources = getContext().getResources();
        if (noBookView != null) {
            noBookView.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_transparent));
        }
        if(backgroundImage != null)
        {
            backgroundImage.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC14));
        }
        if (noBookIcon != null) {
            noBookIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (noBookText != null) {
            noBookText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (followText != null) {
            followText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (boyLoveText != null) {
            boyLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (girlLoveText != null) {
            girlLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (categoryTopText != null) {
            categoryTopText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (newRankText != null) {
            newRankText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (maleIcon != null) {
            maleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_male));
        }
        if (femaleIcon != null) {
            femaleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_female));
        }
        if (rankIcon != null) {
            rankIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_ranking));
        }
        if (sortIcon != null) {
            sortIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_sort));
        }
        if(rootLayout != null)
        {
            rootLayout.setBackgroundColor(NovelUtil.getThemeColor(R.color.GC9));
        }

        if(cloudSyncGuide != null)
        {
            if (cloudSyncLayout != null) {
                Drawable drawable = NovelUtil.getDrawableForTheme(R.drawable.novel_bg_shelf_login_remind);
                GradientDrawable newDrawable = (GradientDrawable) drawable;
                newDrawable.setColor(NovelUtil.getThemeColor(R.color.GC24));
                cloudSyncLayout.setBackground(newDrawable);
            }
            TextView cloudSyncLogin = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
            cloudSyncLogin.setTextColor(NovelUtil.getThemeColor(R.color.GC84));
            TextView cloudSyncHint = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
            cloudSyncHint.setTextColor(NovelUtil.getThemeColor(R.color.GC6));
        }

        // refresh(true) on the adapter and applyTheme on the header let rows and header pick up
        // the new theme colours.
        if (bookAdapter != null) {
            bookAdapter.refresh(true);
        }
        if (listHeadView != null) {
            listHeadView.applyTheme();
        }

    }

    /**
     * Clears the selected flag and the bus and night-mode registrations. The download receiver
     * stays registered until onDestroy.
     */
    @Override
    public void detach() {
        tabSelected = false;
        BusHolder.getInstance().unregister(this);
        BusHolder.getInstance().unregister(this);
        NightModeManager.unregister(this);
        attached = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first, so no queued progress or refresh message runs
        // against the views released below.
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
        }
        HashMap<String, String> ext = new HashMap<>();
        int groupCount = GroupManager.getGroupCount();
        int bookCount = 0;
        int unGroupBook = 0;
        // bookCount is the adapter's book list size, 0 when there is no adapter or list.
        // unGroupBook uses the adapter's inner items, headers and footers, minus the group count.
        if (bookAdapter != null) {
            if (bookAdapter.getBookList() != null) {
                bookCount = bookAdapter.getBookList().size();
            }
            HeaderFooterAdapter adapter = bookAdapter;
            int headerBooks = adapter.getHeaderCount();
            ViewSparseArray adSection = adapter.footers;
            int total = headerBooks + (adSection != null ? adSection.size() : 0);
            // Ungrouped count is list items plus headers plus footers minus groups; for example, 2
            // + 5 + 1 - 2 = 6.
            unGroupBook = adapter.getInnerItemCount() + total - groupCount;
        }
        ext.put("group_quantity", "" + groupCount);
        NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click", "shelf", "group_quantity", StringUtils.concat(groupCount, ""), null, null);
        ext.clear();
        ext.put("book_quantity", "" + bookCount);
        NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click", "shelf", "book_quantity", StringUtils.concat(bookCount, ""), null, null);
        ext.clear();
        ext.put("ungrouped_book_quantity", "" + unGroupBook);
        NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click", "shelf", "ungrouped_book_quantity", StringUtils.concat(unGroupBook, ""), null, null);
        // Unregistering needs the flag and a context. The flag is cleared, so a repeated onDestroy
        // does not unregister twice.
        if (hasRegisteredReceiver && getContext() != null) {
            getContext().unregisterReceiver(downloadReceiver);
            hasRegisteredReceiver = false;
        }
        noBookView = null;
        tabSelected = false;
        // Each adapter loses its list and click listener and is notified before being dropped, so
        // a view still holding it shows no stale rows.
        ShelfModeManager manager = shelfModeManager;
        if (manager != null) {
            ShelfAdapter listAdapter = manager.listAdapter;
            if (listAdapter != null) {
                listAdapter.setBookList(null);
                manager.listAdapter.setItemClickListener(null);
                manager.listAdapter.notifyDataSetChanged();
                manager.listAdapter = null;
            }
            ShelfAdapter gridAdapter = manager.gridAdapter;
            if (gridAdapter != null) {
                gridAdapter.setBookList(null);
                manager.gridAdapter.setItemClickListener(null);
                manager.gridAdapter.notifyDataSetChanged();
                manager.gridAdapter = null;
            }
            manager.currentAdapter = null;
        }
        rootLayout = null;
        BusHolder.getInstance().unregister(this);
        BusHolder.getInstance().unregister(this);
        if (shelfModeManager != null) {
            shelfModeManager.setItemListener(null);
            shelfModeManager = null;
        }
        NightModeManager.unregister(this);
    }

    @Override
    public void onPause() {
        // Ends the ad flow so its duration covers only the time the tab was visible.
        Logger.d("NovelBookShelfTab", "onPause");
        isResumed = false;
        releaseAdRequest();
    }

    @Override
    public void onShow() {
        // Reloads shelf data on every show. The poller restart and delayed refresh run only when
        // the last resume was more than 1000 ms ago. For example, lastResumeTime 5000 and now 6500
        // gives 1500 ms, so they run.
        isResumed = true;
        if (!tabSelected) {
            pendingRefresh = true;
        }
        loadShelfData();
        if (lastResumeTime > 0L && System.currentTimeMillis() - lastResumeTime > 1000L && refreshView != null) {
            startOfflineThreadIfNeeded();
            updateRefreshEnabled();
            NovelStatUtils.postDelayedOrNow(new ShelfDelayedRefresh(this), 1000L);
        }
        // Clears the pending config and the loaded flag before refresh, so the config is fetched
        // again on each show.
        ConfigHelper configHelper = ConfigHelper.getInstance();
        configHelper.pendingConfig = null;
        ConfigHelper.sLoaded = false;
        configHelper.refresh();
        // Position 2 with the tab selected is treated as entry from the bottom bar and sends its
        // own two events. The "all" shelf_page event below is sent on every show.
        if (getPosition() == 2 && tabSelected) {
            NovelStatUtils.sendGidCidComeFromStat780("bottom_bar_novel", "show", "shelf", "shelf_page", null, null, null);
            ClickThrottle.sendEventJson("420", "show", "shelf", "shelf_page", "bottom_bar_novel", "", null);
        }
        // Rebuilds and re-adds the guide on each show, after any theme change.
        initCloudSyncGuide();
        NovelStatUtils.sendGidCidComeFromStat780("all", "show", "shelf", "shelf_page", null, null, null);
    }

    @Override
    public void onHide() {
        OfflineDownloadThread thread = offlineThread;
        if (thread != null) {
            OfflineDownloadThread.stopThread(thread);
        }
    }

    /**
     * Only pulls past the top, where scrollY is 0 or less, move the header. For example, scrollY
     * -30 gives an offset of 30.
     */
    @Override
    public void onScrolled2(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (listHeadView != null && scrollY <= 0) {
            listHeadView.setScrollOffset(-scrollY);
        }
    }

    /**
     * Holds the tab weakly, so the RecyclerView's listener list does not keep a destroyed tab
     * alive.
     */
    public static class ShelfScrollListener extends RecyclerView.OnScrollListener {
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            NovelBookShelfTab shelfTab = tabRef.get();
            if (shelfTab != null) {
                View topView = NovelBookShelfTab.getBackgroundImage(shelfTab);
                // The background image moves up by the list's total scroll offset. For example, an
                // offset of 120 gives translationY -120, and the absolute offset goes to the home
                // activity.
                int rawY = recyclerView.computeVerticalScrollOffset();
                if (topView != null) {
                    topView.setTranslationY(-rawY);
                }
                Context context = shelfTab.getContext();
                if (context instanceof NovelHomeActivity) {
                    ((NovelHomeActivity) context).onShelfScrolled(Math.abs(rawY), true);
                }
            }
        }
    }

    @Override
    public void onItemClick(NovelBaseShelfItemView view, ShelfItemBase shelfItemES) {
        // Clicks within 1000 ms of the previous one are ignored. getCount selects the item kind: 0
        // is a book, 1 is a group, and any other value does nothing.
        if (shelfItemES == null || ClickThrottle.isThrottled(1000L)) {
            return;
        }
        switch (shelfItemES.getCount()) {
            case 0:
                AdStateTracker adStateTracker = AdStateTracker.instance;
                AdState state = adStateTracker.state;
                // Opening a book resets a removed or frozen ad state to AD_SHOW.
                if (state == AdState.AD_REMOVE || state == AdState.AD_FREEZE) {
                    adStateTracker.state = AdState.AD_SHOW;
                }
                if (shelfItemES instanceof BookShelfItemInfo) {
                    BookShelfItemInfo item = (BookShelfItemInfo) shelfItemES;
                    AdjustableCheckBoxItem itemCheckBox = null;
                    if (view instanceof AdjustableCheckBoxItem) {
                        itemCheckBox = (AdjustableCheckBoxItem) view;
                    }
                    // Any book with a local file path is forced to read type 4, so it takes the
                    // local-file branch below whatever type it had.
                    if (!TextUtils.isEmpty(item.localFilePath)) {
                        item.readType = 4;
                    }

                    if (item.readType == 4 || item.readType == 5) {
                        OnlineBookInfo itemBook = (OnlineBookInfo) BookDatabase.getInstance().findBookByKey(item.localFilePath);
                        if (itemBook != null) {
                            LocalFileOpener.openFile(itemBook.cpsrc, item.readType);
                        }
                    } else if (TextUtils.isEmpty(CommonUtils.getBookType("" + item.gid))) {
                        if (2 == item.status) {
                            requestRestoreBook(item.gid);
                        } else {
                            BaseBookInfo bookInfo = BookDatabase.getInstance().findBookById("" + item.gid);
                            if (!(bookInfo instanceof BookEntry)) {
                                openBook((OnlineBookInfo) bookInfo);
                            } else {
                                // The file path is replaced with FennoVexManager.getTitleById before
                                // opening, whatever the database row held.
                                bookInfo.bookPath = FennoVexManager.getInstance().getTitleById(bookInfo.gId);
                                openDownloadedNovel((BookEntry) bookInfo);
                            }
                        }
                    } else {
                        String type = CommonUtils.getBookType("" + item.gid);
                        // Books the comment cache recognises first check global TTS support, and
                        // ShelfTtsCheckTask continues from there. A legal book with status 1 skips
                        // to the plain open at the end.
                        if (CommentCache.isCommentBook(item)) {
                            TtsUtils.checkGlobalTtsSupport(new ShelfTtsCheckTask(this, item), true);
                        } else if (!"legal".equals(type) || 1 != item.status) {
                            if ("legal".equals(type) && 2 == item.status) {
                                requestRestoreBook(item.gid);
                            } else if ("pirated".equals(type)) {
                                if (item.status != 3) {
                                    long gid = item.gid;
                                    BaseModel bookInfo = BookDatabase.getInstance().findBookById(String.valueOf(gid));
                                    if (bookInfo instanceof OnlineBookInfo) {
                                        OnlineBookInfo onlineBookInfo = (OnlineBookInfo) bookInfo;
                                        String source = TextFormatter.formatName(onlineBookInfo.novelName);
                                        // Extra log JSON with author, cover, cpsrc and the current
                                        // from value, which is also nested as slog.page. A
                                        // JSONException leaves a partial object that is still
                                        // sent.
                                        JSONObject oldExtLog = new JSONObject();
                                        try {
                                            oldExtLog.put("author", onlineBookInfo.author);
                                            oldExtLog.put("image", onlineBookInfo.coverUrl);
                                            oldExtLog.put("cpsrc", onlineBookInfo.cpsrc);
                                            oldExtLog.put("from", NovelEventReporter.getFrom());
                                            JSONObject slog = new JSONObject();
                                            slog.put("page", NovelEventReporter.getFrom());
                                            oldExtLog.put("slog", slog);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        int curChapter = -1;
                                        NovelEventReporter.setSource("shelf");
                                        ReadProgress progress = new ReadProgress(String.valueOf(onlineBookInfo.gId), source, 1, onlineBookInfo.getBookStatus(),
                                                -1, "",
                                                onlineBookInfo.readProgress.floatValue(),
                                                onlineBookInfo.currentCid, oldExtLog.toString());
                                        progress.chapterId = onlineBookInfo.currentCid;
                                        progress.scrollOffset = onlineBookInfo.chapterProgress;
                                        //兼容原始书签路径，把rps:x_y解析出来存放到对象中
                                        String position = onlineBookInfo.readPosition;
                                        // Only a position of exactly two parts after "rps:" sets
                                        // the chapter index. For example, "rps:12_3" gives
                                        // chapterIndex 12; "rps:12" splits into one part, so
                                        // curChapter stays -1 and the index is left unchanged.
                                        if (!TextUtils.isEmpty(position) && position.startsWith("rps:")) {
                                            String chapterAndParagraph = position.substring("rps:".length());
                                            String[] split = chapterAndParagraph.split("_");
                                            //只处理2段下标，第一个是章节下标
                                            if (split != null && split.length == 2) {
                                                try {
                                                    curChapter = Integer.valueOf(split[0]);
                                                } catch (NumberFormatException e) {
                                                    Logger.printException(e);
                                                }
                                            }
                                        }
                                        if (curChapter >= 0) {
                                            progress.chapterIndex = curChapter;
                                        }
                                        progress.chapterOffset = NovelUtility.getChapterIndex(gid);
                                        BookDownloadManager.getInstance().resumeDownload(getContext(), progress, false);
                                    }
                                } else {
                                    PiratedUtility.startHijackBookFromShelf(item.gid, item.url, item.hiJackParam, item.coverUrl, item.title);
                                }
                            } else if ("hijack".equals(type)) {
                                // Matching this url value adds one extra click statistic; the
                                // hijack open that follows runs either way.
                                if ("******".equals(item.url)) {
                                    NovelStatUtils.sendGidCidComeFromStat780("novel_hijack", "click",
                                            "shelf", "shelf_yellow",
                                            null, StringUtils.appendLong(new StringBuilder(), item.gid, ""), null);
                                }
                                PiratedUtility.startHijackBookFromShelf(item.gid, item.url, item.hiJackParam, item.coverUrl, item.title);
                            }
                        } else {
                            BaseBookInfo bookInfo = BookDatabase.getInstance().findBookById("" + item.gid);
                            if (!(bookInfo instanceof BookEntry)) {
                                openBook((OnlineBookInfo) bookInfo);
                            } else {
                                bookInfo.bookPath = FennoVexManager.getInstance().getTitleById(bookInfo.gId);
                                openDownloadedNovel((BookEntry) bookInfo);
                            }
                        }
                    }
                    // A toggled recommendation checkbox logs a click on the recommended book.
                    if (itemCheckBox != null && itemCheckBox.isToggled()) {
                        NovelStatLogger.logEvent("click", "shelf_recommend_book", StringUtils.appendLong(new StringBuilder(), item.gid, ""));
                    }

                    List<BookShelfItemInfo> books = null;
                    if (bookAdapter != null) {
                        books = bookAdapter.getBookList();
                    }
                    long itemGid = item.gid;
                    int bookPosition = -1;
                    // Position is found by gid in the adapter's list, with -1 when absent. Any
                    // exception, such as a null adapter, is printed, and the position stays -1.
                    try {
                        List<BookShelfItemInfo> bookList = bookAdapter.getBookList();
                        for (int i = 0; i < bookList.size(); i++) {
                            if (bookList.get(i).gid == itemGid) {
                                bookPosition = i;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BookShelfItemInfo bookInfo = null;
                    if (books != null && bookPosition >= 0 && bookPosition < books.size()) {
                        bookInfo = books.get(bookPosition);
                    }
                    // A selected book is unselected in memory, the rows are refreshed, a minimal
                    // record with updateFlag 0 and the item's read status is saved, and the
                    // manager's last stamp for the gid is cleared.
                    if (bookInfo != null && Boolean.valueOf(bookInfo.selected)) {
                        bookInfo.selected = false;
                        //更新UI
                        ShelfAdapter adapter = bookAdapter;
                        if (adapter != null) {
                            BaseShelfAdapter shelfBaseAdapter = adapter.baseAdapter;
                            if (shelfBaseAdapter != null) {
                                shelfBaseAdapter.refreshItems(true, true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // 更新数据库
                        OnlineBookInfo newBook = new OnlineBookInfo();
                        newBook.updateFlag = 0;
                        newBook.gId = item.gid;
                        newBook.readStatus = item.status;
                        BookDatabase.getInstance().saveBook(newBook);
                        FennoVexManager.getInstance().clearLastStamp(getContext(), item.gid);
                    }
                    // Opening a recommended book removes its recommended mark and resets the
                    // checkbox view.
                    if (FennoVexManager.getInstance().isRecommended(item.gid)) {
                        FennoVexManager.getInstance().setRecommended(item.gid, false);
                        if (itemCheckBox != null) {
                            itemCheckBox.reset();
                        }
                    }
                    NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click", "shelf", "book_cell", null, null, null);
                }
                break;
            case 1:
                // A group click opens the group screen by key and title. A count of 1 on an item
                // that is not a ShelfGroupItem returns without the group statistic.
                AdStateTracker.instance.freeze();
                if (!(shelfItemES instanceof ShelfGroupItem)) {
                    return;
                }
                ShelfGroupItem groupNode = (ShelfGroupItem) shelfItemES;
                ClickThrottle.openShelfGroup(tabContext, groupNode.groupKey,
                        groupNode.title, false, 0, 0);
                NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click", "shelf",
                        "group_cell", null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Linear search by download id, not gid. It returns -1 when nothing matches; for example, list
     * ids [7, 9] and id 9 return 1. The adapter and its list must be non-null.
     */
    public final int getBookPostionFromId(long id) {
        List<BookShelfItemInfo> books = bookAdapter.getBookList();
        int size = books.size();
        for (int i = 0; i < size; i++) {
            if (books.get(i).downloadId == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Long-press-style area clicks open edit mode with from set to 1. A book preselects its gid,
     * kind 2 preselects the ad with gid -2, and anything else passes -1.
     */
    @Override
    public void onItemAreaClick(NovelBaseShelfItemView view, ShelfItemBase item) {
        boolean isAdSelected = false;
        long gid;
        if (item.getCount() == 0) {
            gid = ((BookShelfItemInfo) item).gid;
        } else if (item.getCount() == 2) {
            gid = -2L;
            isAdSelected = true;
        } else {
            gid = -1L;
        }
        AdStateTracker.instance.freeze();
        openShelfEdit(isAdSelected, gid, 1);
    }

    @Override
    public void onClick(View view) {
        // Login and hint open the login screen with request code 1004. Close stores the closed
        // flag and removes the guide. The shelf_login click statistic is sent for every click this
        // listener receives.
        if (view.getId() == R.id.novel_cloud_sync_login || view.getId() == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelUtils.startActivityShowToast(getContext(), intent);

        } else if (view.getId() == R.id.novel_cloud_sync_close) {
            SharedPreferences.Editor editor = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();
            updateCloudSyncGuide();
        }
        NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "click", "shelf", "shelf_login", null, null, null);
    }

    /**
     * Collects one stamp per online book, then adds offline books whose gid is not already
     * present. For example, online [A, B] and offline [B, C] give stamps A, B, C. groupIdMap is
     * rebuilt from those stamps before the welfare and sync requests start.
     */
    public final void refreshAllLists() {
        Logger.d("NovelBookShelfTab", "refresh()");
        ArrayList onlineList = BookDatabase.getInstance().getOnlineBooks();
        ArrayList shelfList = BookDatabase.getInstance().getOfflineBooks();
        List<ShelfSortItem> onlineStampList = new ArrayList<>();
        ArrayList<Long> gids = new ArrayList<>();
        for (int j = 0; j < onlineList.size(); j++) {
            BaseBookInfo info = (OnlineBookInfo) onlineList.get(j);
            ShelfSortItem stamp = new ShelfSortItem();
            stamp.gid = info.gId;
            stamp.updateTime = info.updateTime;
            onlineStampList.add(stamp);
            gids.add(Long.valueOf(info.gId));
        }

        for (int j = 0; j < shelfList.size(); j++) {
            BaseBookInfo info = (BookEntry) shelfList.get(j);
            if (!gids.contains(info.gId)) {
                ShelfSortItem stamp = new ShelfSortItem();
                stamp.gid = info.gId;
                stamp.updateTime = info.updateTime;
                onlineStampList.add(stamp);
            }
        }

        // newGIds is filled in the same loop that rebuilds groupIdMap.
        long[] newGIds = new long[onlineStampList.size()];
        if (groupIdMap != null) {
            groupIdMap.clear();
        } else {
            groupIdMap = new HashMap<>();
        }
        for (int i = 0; i < onlineStampList.size(); i++) {
            newGIds[i] = onlineStampList.get(i).gid;
            groupIdMap.put(onlineStampList.get(i).gid, onlineStampList.get(i).updateTime);
        }
        loadWelfareData(false);
        loadShelfUpdateData();
    }

    /**
     * Returns null for zero or negative counts. For 3, it returns the novel_have_update string
     * formatted with 3.
     */
    public final String formatUpdateCount(int count) {
        String updateCountString = null;
        if (count > 0) {
            updateCountString = String.format(getContext()
                    .getResources().getString(R.string.novel_have_update), Integer.valueOf(count));
        }
        return updateCountString;
    }

    /**
     * Returns a JSON object string with the gid and a fixed fromaction label. A JSONException is
     * printed only when DEBUG is set.
     */
    public final String buildBookJson(long gid) {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("fromaction", "小说书架");
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * The book is marked as restoring before any network check. Offline, a toast is shown, but the
     * redirect request is still sent, and BookOpenCallback handles its result.
     */
    public final void requestRestoreBook(long gid) {
        BookDatabase.getInstance().markRestoring(gid);
        if (!NovelUtils.isNetworkConnecting()) {
            Context context = this.tabContext;
            NovelToast.makeText(context,
                    context.getResources().getString(R.string.novel_net_error)).show(false);
        }
        ApiTask task = new NovelRedirectTask(gid);
        task.callback = new BookOpenCallback(this);
        task.request();
    }

    /**
     * Position 2 sends the page event, plus event 420 with the home page source, only while
     * resumed. Any other position always sends the shelf_page event.
     */
    public void reportPageShow() {
        if (getPosition() == 2) {
            if (isResumed) {
                NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "show", "shelf", "page", null, null, null);
                ClickThrottle.sendEventJson("420", "show", "shelf", "page", NovelHomeActivity.pageSource, "", null);
            }
        } else {
            NovelStatUtils.sendGidCidComeFromStat780(getSourceNameValue(), "show", "shelf", "shelf_page", null, null, null);
        }
    }

    /**
     * Checks the header that is actually on screen: the sign-in header inside the empty view when
     * that view is visible, otherwise the list header. The notice and sign events are sent only
     * when that header is visible.
     */
    public void showWelfareTips() {
        boolean headVisible;
        if (noBookView != null && noBookView.getVisibility() == View.VISIBLE) {
            View head = noBookSignInHead;
            headVisible = head != null && head.getVisibility() == View.VISIBLE;
        } else {
            View head = listHeadView;
            headVisible = head != null && head.getVisibility() == View.VISIBLE;
        }
        if (headVisible) {
            reportShelfShow("show", "notice");
            reportShelfShow("show", "sign");
        }
    }

    /**
     * The poller starts only when FennoVexManager reports download jobs.
     */
    public final void startOfflineThreadIfNeeded() {
        if (FennoVexManager.getInstance().hasDownloadJobs) {
            startOfflineThread();
        }
    }

    /**
     * The old thread is only told to stop; its current pass and 500 ms sleep may still finish
     * while the new thread starts.
     */
    public final void startOfflineThread() {
        if (offlineThread != null) {
            OfflineDownloadThread.stopThread(offlineThread);
            offlineThread = new OfflineDownloadThread();
        } else {
            offlineThread = new OfflineDownloadThread();
        }
        offlineThread.start();
    }

    /**
     * Pairs a gid with its update time while refreshAllLists merges online and offline books.
     */
    public static class ShelfSortItem {
        public long gid;
        public long updateTime;
    }

    /**
     * An inner class, so it posts through the tab's msgHandler and writes runningTaskCount
     * directly. A pass that finds no pending work ends the loop, and an empty shelf ends it at
     * once without a reload message.
     */
    public class OfflineDownloadThread extends Thread {
        public boolean running = true;
        public boolean hasPending = true;

        public OfflineDownloadThread() {
            setName(NovelStatUtils.getRxDeprecateKey("updateOfflineDowningNovel"));
        }

        /**
         * Only clears the flag; the loop sees it at its next check, after the current pass and
         * sleep.
         */
        public static void stopThread(OfflineDownloadThread thread) {
            thread.running = false;
        }

        @Override
        public void run() {
            super.run();
            ArrayList shelfList = new ArrayList<>();
            while (hasPending && running) {
                shelfList = BookDatabase
                        .getInstance().getShelfEntries();
                int count = 0;
                // Cleared before each scan; any entry that still needs polling sets it again and
                // keeps the loop running.
                hasPending = false;
                if (shelfList.size() <= 0)
                    break;
                Iterator itr = shelfList.iterator();
                while (itr.hasNext()) {
                    BookEntry book = (BookEntry) itr.next();

                    // Codes 190 and 192 are pending and counted. 193 is counted but not pending.
                    // 200 is pending only for segStatus 1 to 3 and is not counted. 194, 195 and
                    // 196 all post message 3 with arg1 195.
                    switch (book.downloadStatus) {
                        case 190:
                            hasPending = true;
                            msgHandler.obtainMessage(1, 190, -1, book).sendToTarget();
                            count++;
                            break;
                        case 200:
                            switch (book.segStatus) {
                                case 1:
                                case 2:
                                case 3:
                                    hasPending = true;
                                    msgHandler.obtainMessage(1, 200, -1, book).sendToTarget();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 192:
                            hasPending = true;
                            msgHandler.obtainMessage(1, 192, -1, book).sendToTarget();
                            count++;
                            break;
                        case 193:
                            msgHandler.obtainMessage(1, 193, -1, book).sendToTarget();
                            count++;
                            break;
                        case 194:
                        case 195:
                        case 196:
                            msgHandler.obtainMessage(3, 195, -1, book).sendToTarget();
                            break;
                        default:
                            break;
                    }

                }
                // When nothing is pending after a pass, a reload message is posted and the loop
                // ends at its next check.
                if (!hasPending) {
                    Message msg = new Message();
                    msg.what = 2;
                    msgHandler.sendMessage(msg);
                }
                // A count change from a nonzero value posts a reload and stores the new count;
                // from 0 the count is only stored. For example, 2 then 1 reloads, while 0 then 2
                // does not.
                if (runningTaskCount != 0) {
                    if (runningTaskCount != count) {
                        Message msg = new Message();
                        msg.what = 2;
                        msgHandler.sendMessage(msg);
                        runningTaskCount = count;
                    }
                } else {
                    runningTaskCount = count;
                }
                // Polls about twice a second. An interrupt is printed, and the loop checks its
                // flags again.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs the poller's messages on this handler's looper and holds the tab weakly. what 1 updates
     * progress, 2 reloads data, 3 marks a download stopped and 4 shows the network toast; other
     * codes are ignored.
     */
    public static class ShelfMessageHandler extends Handler {
        public WeakReference tabRef;

        public ShelfMessageHandler(NovelBookShelfTab shelfTab) {
            tabRef = new WeakReference<>(shelfTab);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (tabRef == null) {
                return;
            }
            NovelBookShelfTab host = (NovelBookShelfTab) tabRef.get();
            if (host == null) {
                return;
            }

            switch (message.what) {
                case 1:
                    host.updateDownloadProgress((BookEntry) message.obj, message.arg1);
                    break;
                case 2:
                    host.reloadAllDataInternal();
                    break;
                case 3:
                    host.onDownloadStopped((BookEntry) message.obj, message.arg1);
                    break;
                case 4:
                    NovelToast.makeText(NovelBookShelfTab.getTabContext(host), R.string.novel_common_net_error).show(true);
                    break;
            }
        }

    }

    public final void reloadAllDataInternal() {
        TraceLogger.log("NovelBookShelfTab", "updateAllData", "updateAllData");
        loadShelfData();
    }

    /**
     * Ignores non-positive download ids and books not in the adapter's list. Otherwise it sets the
     * row's downloadStatus to 2 and refreshes. A pause request is sent unless state is 193; the
     * poller always passes 195, so its messages always pause.
     */
    public final void onDownloadStopped(BookEntry book, int state) {
        long downloadId = book.downloadId;
        if (downloadId > 0L) {
            int pos = getBookPostionFromId(downloadId);
            if (pos != -1) {
                if (bookAdapter != null) {
                    bookAdapter.getBookList().get(pos).downloadStatus = 2;
                    bookAdapter.refresh(true);
                    if (state != 193) {
                        ShelfBookOperator.pauseDownload(downloadId);
                    }
                }
            }
        }
    }

    /**
     * Scans every shelf entry without breaking, so the last entry with a matching gid is the one
     * used. It does nothing for an unknown gid or a downloadStatus of 0 or below.
     */
    public void onDownloadStatusChanged(long gid) {
        ArrayList books = BookDatabase.getInstance().getShelfEntries();
        BookEntry newBook = null;
        Iterator itr = books.iterator();
        while (itr.hasNext()) {
            BookEntry book = (BookEntry) itr.next();
            if (gid == book.gId) {
                newBook = book;
            }
        }
        if (newBook == null) {
            return;
        }

        if (newBook.downloadStatus <= 0)
            return;
        long downloadId = newBook.downloadId;
        AdStateTracker.instance.freeze();

        switch (newBook.downloadStatus) {
            // 192 marks the row 2, pauses the download and stops the poller, then returns before
            // the poller restart at the end.
            case 192:
                if (downloadId > 0L) {
                    int pos = getBookPostionFromId(downloadId);
                    if (pos != -1) bookAdapter.getBookList().get(pos).downloadStatus = 2;
                    bookAdapter.refresh(true);
                    ShelfBookOperator.pauseDownload(downloadId);
                    if (offlineThread != null) {
                        OfflineDownloadThread.stopThread(offlineThread);
                    }
                }
                return;
            case 193:
            case 195:
                // 193 and 195 need a network connection. Without one, they show a toast and return
                // with no state change and no poller restart.
                if (!NovelUtils.isNetworkConnecting()) {
                    NovelToast.makeText(tabContext, R.string.novel_common_net_error).show(false);
                    return;
                }
                if (downloadId > 0L) {
                    int pos = getBookPostionFromId(downloadId);
                    if (pos != -1) bookAdapter.getBookList().get(pos).downloadStatus = 1;
                    bookAdapter.refresh(true);
                    ShelfBookOperator.restartDownload(downloadId);
                }
                break;
            default:
                // Any other positive status marks the row 1 and starts the download. Then, like
                // the restart case, it falls through to start a fresh poller.
                if (downloadId > 0L) {
                    int pos = getBookPostionFromId(downloadId);
                    if (pos != -1) bookAdapter.getBookList().get(pos).downloadStatus = 1;
                    bookAdapter.refresh(true);
                    ShelfBookOperator.startDownload(tabContext, downloadId);
                }
                break;
        }
        startOfflineThread();
    }

    /**
     * Skips a book whose gid is already in finishBookList. Otherwise it makes sure the recommend
     * group exists, marks the book recommended, saves it with bookStatus 1 and sets has_preset_novel so
     * loadShelfUpdateData stops requesting a new book. The book is then added to the recommend
     * group; nothing is added when the book was already there.
     */
    public final synchronized void addLocalBook(OnlineBookInfo localBook, ArrayList finishBookList) {
        boolean isAdded = false;
        if (finishBookList != null && finishBookList.size() > 0) {
            Iterator itr = finishBookList.iterator();
            while (itr.hasNext()) {
                // 已存在这本书
                if (((OnlineBookInfo) itr.next()).gId == localBook.gId) {
                    isAdded = true;
                    break;
                }
            }
        }
        List<String> unreadGroup = new ArrayList<>();
        if (!isAdded) {
            GroupManager.getInstance().ensureRecommendGroup();
            FennoVexManager.getInstance().setRecommended(localBook.gId, true);
            unreadGroup.add(String.valueOf(localBook.gId));
            localBook.readStatus = 1;
            BookShelfManager.getInstance(TelreVoHelper.getAppContext()).addBook(localBook, false);
            SharedPreferences.Editor editor = TelreVoHelper.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("has_preset_novel", true);
            editor.apply();
        }

        // Called even when the book was already present, in which case the list passed is empty.
        GroupManager.getInstance().addToRecommendGroup(unreadGroup);
    }

    public void loadTabConfig() {
        // Begins the ad flow named "16" and replaces any earlier flow reference without ending it.
        adRequest = NovelStatUtils.getDefaultStatManager().beginFlow("16");
    }

    /**
     * Joins the recommended gids with commas and drops the trailing comma; for example, gids 5 and
     * 9 give "5,9". The reported flag is set even for an empty list, so no later call reports. Any
     * Throwable is printed and swallowed.
     */
    public void reportRecommendShow() {
        try {
            if (!hasReportedRecommend) {
                List<BookShelfItemInfo> books = FennoVexManager.getInstance().recommendedItems;
                StringBuilder ext = new StringBuilder();
                if (books != null && books.size() > 0) {
                    for (BookShelfItemInfo info : books) {
                        ext.append(info.gid);
                        ext.append(",");
                    }
                    ext.deleteCharAt(ext.length() - 1);
                    NovelStatLogger.logEvent("show", "shelf_recommend_book",
                            ext.toString());
                }
                hasReportedRecommend = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void updateDownloadProgress(BookEntry book, int status) {
        if (book == null)
            return;
        // A totalSize of 0 keeps the ratio at 0.0 and avoids dividing by zero. If the formatted
        // percent is not an integer string, the method returns before changing anything.
        double current = 0.0;
        if (book.totalSize != 0L) {
            current = (double) book.downloadedSize / book.totalSize;
        }
        String percent = ClickThrottle.formatPercent(current);
        int progress;
        try {
            progress = Integer.parseInt(percent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        percent = StringUtils.builder(percent).append(tabContext.getResources().getString(R.string.novel_percent))
                .toString();
        String updateInfo = FennoVexManager.getInstance().computeSpeed(
                book.gId, book.downloadedSize, status);
        // Only the first row with the book's gid is changed. The row's coverUrl and shareUrl
        // fields carry the percent label and speed text shown during download. Status 200 replaces
        // them with the processing label and 100 progress.
        if (bookAdapter != null) {
            for (BookShelfItemInfo item : bookAdapter.getBookList()) {
                if (item.gid != book.gId) {
                    continue;
                }
                if (status == 200) {
                    int downloadState = book.segStatus;
                    if (downloadState == 4 && downloadState == -1) {
                        break;
                    }
                    item.downloadStatus = 0;
                    item.coverUrl = getContext().getResources().getString(R.string.novel_processing);
                    item.shareUrl = null;
                    item.progress = 100;
                    item.downloadStatus = 0;
                    break;
                }
                item.coverUrl = percent;
                item.shareUrl = updateInfo;
                item.progress = progress;
                break;
            }
        }

        // Loops up to the adapter's item count but reads attached children. Indices past the child
        // count return null and fail the instanceof check, so only on-screen linear rows for this
        // gid are updated.
        RecyclerView.Adapter rvAdapter = recyclerView.getAdapter();
        if (rvAdapter != null) {
            int count = rvAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                View itemView = recyclerView.getChildAt(i);
                if (itemView instanceof NovelLinearBookShelfItemView) {
                    NovelLinearBookShelfItemView itemView2 = (NovelLinearBookShelfItemView) itemView;
                    if (itemView2.getGid() == book.gId) {
                        // For status 200, the view changes state only for segStatus 1 to 3. Other
                        // statuses update the text, speed and progress bar directly.
                        if (status == 200) {
                            int downloadState = book.segStatus;
                            if (downloadState == 3 || downloadState == 1 || downloadState == 2) {
                                TraceLogger.log("NovelBookShelfTab", "updateData",
                                        StringUtils.builder("update Item UI State ").append(book.segStatus)
                                                .toString());
                                itemView2.updateState(0, book.segStatus);
                            }
                        } else {
                            itemView2.setItemState(percent);
                            itemView2.setItemUpdateInfo(updateInfo);
                            itemView2.setProgress(progress);
                        }
                    }
                }
            }
        }

    }

    /**
     * Ignores a null result and forwards welfare data to the home activity only when the tab is
     * hosted there.
     */
    public final void onWelfareResult(WelfareData result) {
        if (result == null) {
            return;
        }
        Context context = getContext();
        if (context instanceof NovelHomeActivity) {
            NovelHomeActivity homeActivity = (NovelHomeActivity) context;
            homeActivity.showWelfare(result);
        }
    }

    // 下拉刷新始终关闭，参数不参与判断
    public final void setPullRefreshEnabled(boolean enabled) {
        PullToRefreshBase pullView = this.refreshView;
        if (pullView != null) {
            pullView.setPullRefreshEnabled(false);
        }
    }
}
