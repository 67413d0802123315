/*
 * Serves reader menu actions through a single enum instance: initialize captures the application
 * context, buildReaderMenu creates the menu with comment, shelf and download handlers, and the
 * open methods act on selections. openNovelPage, openURL, openComment and performRewardAction
 * check the network first and show a network-error toast when it is down. appContext is static and
 * set only by initialize, so initialize must run before any method that reads it. The static
 * dispatch methods only forward to the given instance.
 */
package app.novel.shelf3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import app.novel.reader.MenuItemAction;
import app.novel.reader.ReaderMenuCallback;

import app.rewardvideo.NovelStatUtils;

import novel.util.NovelUtil;

import app.novel.ui2.ShelfMenuHandler;
import app.novel.ui2.DownloadMenuHandler;
import app.novel.ui2.NovelStatLogger;

import app.reading.progress.ReadProgress;

import app.shelf.menu.FennoVexManager;
import app.shelf.menu.TimedText;

import app.novel.catalog.NovelUtility;

import novel.util2.NovelUtils;

import prefs.NovelPrefs;

/**
 * An enum with one constant gives a single instance that the JVM creates once.
 */
public enum ReaderCommentMenu {
    /**
     * 枚举实例
     */
    sInstance;

    public static Context appContext;

    public static final boolean DEBUG = TelreVoHelper.enabled;

    /**
     * 初始化ReaderCommentMenu
     *
     * @return 实例对象
     */
    public static ReaderCommentMenu initialize(Context context) {
        // Only the first context counts; later calls return the same instance without replacing
        // it.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * 显示离线引导页面
     *
     * @param context 上下文对象
     */
    public static void showOfflineGuide(Context context) {
        // Opens the floating guide in its offline-disallowed mode; the new-task flag lets this
        // start from a non-activity context.
        Intent intent = new Intent(context, NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "disallow_offline");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void openNovelPage(Context context, ReadProgress bookProgress) {
        // Online, the login flow starts; offline, a network-error toast appears instead.
        if (NovelStatUtils.isNetworkAvailable(appContext)) {
            NovelUtility.startLogin(context);
        } else {
            NovelUtil.showMiddleToast(appContext.getResources().getString(R.string.novel_net_error));
        }
    }

    public void openURL(String data) {
        // Online, AppRuntime.launch runs; offline, the same network-error toast is shown.
        if (NovelStatUtils.isNetworkAvailable(appContext)) {
            host.app.novel.runtime.AppRuntime.launch();
        } else {
            NovelUtil.showMiddleToast(appContext.getResources().getString(R.string.novel_net_error));
        }
    }

    public static void  dispatchOpenNovelPage(ReaderCommentMenu instance, Context context,
                                              ReadProgress bookProgress) {
        instance.openNovelPage(context,bookProgress);
    }
    public static void dispatchRewardAction(ReaderCommentMenu instance, String data) {
        instance.performRewardAction(data);
    }

    public static void dispatchComment(ReaderCommentMenu instance,
                                        MenuItemAction  menuItem, Context context, ReadProgress bookProgress) {
        instance.openComment(menuItem, context, bookProgress);

    }

    public ReaderMenu buildReaderMenu(ReadProgress bookProgress) {
        ReaderMenu readerMenu = new ReaderMenu(appContext);
        // Books of type 4 get a menu with no items or handlers added here.
        if (bookProgress.type != 4) {

            // The comment item uses id 4, the id openComment checks to choose the web comment
            // page. When the item supports a URL, it gets one from a string resource.
            MenuItemAction commentMenuItem = readerMenu.addMenuItem(
                    4, R.string.novel_comment,
                    R.drawable.bdreader_actionbar_comment_icon_day,
                    R.drawable.bdreader_actionbar_comment_icon_night);
            if (commentMenuItem instanceof  ReaderMenuCallback) {
                String url = appContext.getResources().getString(R.string.novel_tieba_comment);
                ((ReaderMenuCallback) commentMenuItem).setUrl(url);
            }
            // The shelf handler receives the cached free-info text only when that entry's time
            // equals this book's gid; otherwise it gets an empty string.
            FennoVexManager shelfManager = FennoVexManager.getInstance();
            String formatStr = "";
            if(shelfManager != null){
                long gid = NovelUtility.parseLongOrDefault(bookProgress.positionId);
                TimedText mempTempText = shelfManager.tempFreeInfo;
                if(mempTempText != null && mempTempText.time == gid){
                    formatStr = mempTempText.text;
                }
            }

            ShelfMenuHandler shelfMenuHandler= new ShelfMenuHandler(this, formatStr);
            readerMenu.setShelfMenuHandler(shelfMenuHandler);

            DownloadMenuHandler downloadMenuHandler =  new DownloadMenuHandler(this);
            readerMenu.setDownloadMenuHandler(downloadMenuHandler);


        }
        return readerMenu;
    }


    public final void openComment(final MenuItemAction menuItem, final Context context, final ReadProgress bookProgress) {
        NovelStatLogger.logClick();
        if (NovelStatUtils.isNetworkAvailable(appContext)) {
            // Item id 4 with a URL opens the web comment activity on that URL; any other item
            // opens the native comment flow for the book's gid.
            if (menuItem.id== 4 && menuItem instanceof  ReaderMenuCallback) {
                // 点击评论做跳转
                ReaderMenuCallback item = (ReaderMenuCallback) menuItem;
                // Both paths start an activity only when context is an Activity; other contexts do
                // nothing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    intent.setClass(context, DiscoveryNovelWebCommentActivity.class);
                    intent.putExtra("bdsb_light_start_url", item.getUrl());
                    if (DEBUG) {
                        Log.d("ReaderMenuManger", "menu jump h5 comment url: " + item.getUrl());
                    }
                    NovelUtils.startActivity(activity, intent);
                }
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String userName = sharedPreferences.getString("key_novel_user_name", null);
                    Intent intent = new Intent();
                    try {
                        long gid = NovelUtility.parseLongOrDefault(bookProgress.positionId);
                        // Without a saved user name, the name-entry activity opens first with
                        // key_from 1; with one, the comment activity opens directly.
                        if (TextUtils.isEmpty(userName)) {
                            intent.setClass(context, NovelInputUserNameActivity.class);
                            intent.putExtra("gid", gid);
                            intent.putExtra("key_from", 1);
                        } else {
                            intent.setClass(context, DiscoveryNovelCommentActivity.class);
                            intent.putExtra("gid", gid);
                        }
                        NovelUtils.startActivity(activity, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            NovelUtil.showMiddleToast(appContext.getResources().getString(R.string.novel_net_error));
        }
    }

    public final void performRewardAction(String data) {
    if (NovelStatUtils.isNetworkAvailable(appContext)) {
        // Empty data does nothing. Otherwise the URL opens in the default browser and
        // key_reward_enter_action is set true in the reader preferences.
        if (!TextUtils.isEmpty(data)) {
            NovelUtil.openInDefaultBrowser(data);
            NovelPrefs.getPrefs("NOVEL_SP_READER").putBoolean(
                    "key_reward_enter_action", true);
        }
    } else {
        NovelUtil.showMiddleToast(appContext.getResources().getString(R.string.novel_net_error));
    }
}
}
