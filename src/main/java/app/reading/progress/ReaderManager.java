/*
 * A single process-wide facade through which outside callers read and change the state of an open
 * book reader. Most getters and setters forward either to the static ActivityHolder.instance or to
 * the engine field, and fall back to a fixed default (-1, 0, 2, 6, null, "" or false) when that
 * reference is null. Several calls are wrapped in try/catch, so a failing reader yields the
 * default instead of an exception. getInstance must run first with a non-null context, because the
 * static appContext it stores is used without a null check by setAutoSwitchEnabled and
 * openBookInLiteReader. The three open methods build explicit intents and hand them to launcher,
 * setting the launching flags as they do.
 */
package app.reading.progress;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.ReaderService;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import telrevo.TelreVoHelper;

import model.BookLoadCallback;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import api.BookmarkData;
import model.ChapterInfo;
import store.LastPageStore;
import app.reader.page.PageCallback;
import api.PluginHost;

import app.reader2.ActivityHolder;
import app.reader2.AppHolder;
import app.reader2.ReaderAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.novel.reader.ReaderHelper;

import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import dc.ReaderContext;

import app.reader.render.ReaderAction;

import app.reader.view.ShiftPageViewController;

import model.data.reader.bookmark.BookmarkProto;
import reader.controller.ReaderController;
import app.reader.progress.ReadingProgress;
import reader.engine.text.core.view.ChapterPosition;

import app.reading.progress.mode.ScrollMode;
import app.reading.progress.mode.TimeUnit2;

import app.cache2.BlockingPageLoader;
import app.cache2.ImmediatePageLoader;

import app.android.assets.AndroidLibrary;

import ads.BraveLia;

import app.voice.VoiceQueryHandler;

import style.ReaderSettings;

import message.MessageFactory;

import reader.ReaderDataService;
import reader.ReaderPlaceholder;

import app.range.AbstractTextLayout;

/**
 * The enum's single constant is the only instance, so every field below is shared by all callers
 * in the process.
 */
public enum ReaderManager {
	sInstance;

    /**
     * Computed once when the enum class initializes; used as the package of the ComponentName in
     * all three open methods.
     */
    public static final String packageName = TelreVoHelper.getPackageNameFor(true);

    public PageCallback chapterHelper;
    public boolean ready = true;
    /**
     * Receives dispatchEvent calls; those events are dropped while it is null.
     */
    public ImmediatePageLoader listener;
    /**
     * Receives dispatchEventAsync calls; those events are dropped while it is null.
     */
    public BlockingPageLoader secondaryListener;
    /**
     * While this is null, the open methods build their intent and then discard it without changing
     * the launching flags.
     */
    public LastPageStore launcher;
    /**
     * Holds only 0, 1 or 2, as normalized by setTurnMode; columnMode is kept in the same range by
     * setColumnMode.
     */
    public int flipMode = 0;
    public int columnMode = 0;
    /**
     * Always the application context, stored by the first getInstance call; setAutoSwitchEnabled
     * and openBookInLiteReader need it set beforehand.
     */
    public static Context appContext;
    public static int pendingIndex = -1;
    public boolean pendingLoad = false;
    public boolean tapEnabled = false;
    /**
     * Each open method sets launching to true and launchPending to false just before calling
     * launcher.startReader.
     */
    public boolean launching = false;
    public boolean launchPending = false;
    /**
     * A separate reference from the static ActivityHolder.instance; some methods guard on this
     * field and others on the static one, so the two can disagree.
     */
    public ActivityHolder engine;
    public AppHolder pageHelper;
    public static boolean autoSwitchEnabled = true;
    public ReaderAdapter adapter;
    public ReaderDataService bookmarkStore;
    public ReaderPlaceholder styleSource;
    public app.cache2.ReaderEventHandler chapterHandler, sourceHandler;

    /**
     * Returns engine.resolveString(key), or null when there is no engine or the lookup throws
     * anything.
     */
    public String getConfigValue(String key) {
        try {
            if (engine != null) {
                return engine.resolveString(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the call that finds appContext unset stores a context, so later contexts are ignored.
     * Keeping the application context means no passed Activity stays referenced by the static
     * field. The context must be non-null on that first call.
     */
    public static ReaderManager getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * Accepts 1 or 2, anything else resets to 0.
     */
    public void setColumnMode(final int style) {
        // For example, 3 or -1 both become 0, while 2 is kept.
        columnMode = (style == 1 || style == 2) ? style : 0;
    }

    public void setTurnMode(final int style) {
        // Same normalization as setColumnMode: setTurnMode(5) stores 0.
        flipMode = (style == 1 || style == 2) ? style : 0;
    }

    /**
     * Only the callback argument is acted on, and only while a reader holder exists.
     */
    public void notifyBookLoaded(ReadProgress progress, BookLoadCallback callback) {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController tmp = (ReaderController) holder;
            // The loaded catalog becomes the reader's current one only while a reader is open.
            if (callback != null) {
                DataServiceCallbackImpl.setResultCatalog(callback);
            }
        }
    }

    /**
     * Same arguments as dispatchEvent, but sent to secondaryListener instead of listener.
     */
    public void dispatchEventAsync(long what, int arg1, Object... args) {
        if (secondaryListener != null) {
            secondaryListener.complete(what, arg1, args);
        }
    }

    /**
     * Passes count to the holder's setFontSize; does nothing when no reader is open.
     */
    public void setReadingState(int count) {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            holder.setFontSize(count);
        }
    }

    /**
     * @return 20, 21 or 22 depending on the current line spacing, 0 without a reader
     */
    public int getFontTheme() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController tmp = (ReaderController) holder;
            // A value of 8 or 161 gives 20, a value of 15 or 180 gives 22, and any other value
            // gives 21 (12 gives 21, for example).
            int font = ReaderSettings.getInstance().getStyle().lineMetrics.getValue();
            if (font == 8 || font == 161) {
                return 20;
            } else {
                if (font == 15 || font == 180) {
                    return 22;
                } else {
                    return 21;
                }
            }
        }
        return 0;
    }

    /**
     * @param spacing 20, 21 or 22 as returned by {@link #getFontTheme()}
     */
    public void setLineSpace(int spacing) {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderContext context = (ReaderController) holder;
            String key;
            // An unknown value such as 25 picks the same key as 21. getFontTheme's 0 would also
            // map to middle, but without a reader nothing runs here.
            switch (spacing) {
                case 20:
                    key = "lineSpaceClose";
                    break;
                case 21:
                    key = "lineSpaceMiddle";
                    break;
                case 22:
                    key = "lineSpaceLoose";
                    break;
                default:
                    key = "lineSpaceMiddle";
                    break;
            }
            // The action is looked up by key in the context's action map. If no action is
            // registered under that key, the call has no effect.
            ReaderAction action = (ReaderAction) context.actions.get(key);
            if (action != null) {
                action.perform(new Object[0]);
            }
        }
    }

    /**
     * @return 0 to 3, the same index that {@link #setScrollMode(int)} takes
     */
    public int getScrollMode() {
        if (engine != null) {
            // maps the engine's animation ordinal to the public mode index
            int ordinal = engine.getPageTurnMode().ordinal();
            // Ordinals 0, 1, 3 and 4 map to 0, 2, 1 and 3.
            if (ordinal == 0) {
                return 0;
            }
            if (ordinal == 1) {
                return 2;
            }
            if (ordinal == 3) {
                return 1;
            }
            if (ordinal == 4) {
                return 3;
            }
        }
        // Reached for ordinal 2, for any unlisted ordinal, and when there is no engine. For
        // example, ordinal 2 returns 2, the same as ordinal 1.
        return 2;
    }

    /**
     * @param mode 0: none, 1: shift, 2: curl, 3: scroll
     */
    public void setScrollMode(int mode) {
        if (engine != null) {
            ScrollMode f = null;
            // A mode outside 0 to 3 leaves f null, so setScrollMode(7) does not reach the engine.
            switch (mode) {
                case 0:
                    f = ScrollMode.none;
                    break;
                case 1:
                    f = ScrollMode.shift;
                    break;
                case 2:
                    f = ScrollMode.curl;
                    break;
                case 3:
                    f = ScrollMode.scroll;
                    break;
            }
            if (f != null) {
                engine.onScreenModeChanged(f);
            }
        }
    }

    public int getFontSize() {
        if (engine != null) {
            ReaderController tmp = (ReaderController) engine;
            // This is the same setting that setPageMargin writes. After setPageMargin(4), this
            // returns whatever that setting then holds.
            int size = tmp.prefetchNumber.getValue();
            return size;
        }
        // Default returned when no engine is attached.
        return 6;
    }

    public String getBookId() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController tmp = (ReaderController) holder;
            // Null both when no reader is open and when the controller has no book loaded.
            return tmp.book != null ? tmp.book.getNovelId() : null;
        }
        return null;
    }

    public int getCurrentPageIndex() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            // The value reported as the index is the holder's getPageCount().
            int p = holder.getPageCount();
            return p;
        }
        return -1;
    }

    public int getCurrentPosition() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderContext ngnPluginService = (ReaderController) holder;
            LiteReaderActivity mLiteReaderActivity = ReaderHelper.getLiteReaderActivity();
            // When a lite reader activity exists, its chapter index wins over both the shift and
            // layout paths.
            if (mLiteReaderActivity == null) {
                if (ShiftPageViewController.isReadingModeActive()) {
                    ZLAndroidWidget shiftWidget = (ZLAndroidWidget) ngnPluginService.getWidget();
                    if (shiftWidget != null) {
                        ShiftPageViewController v = ShiftPageViewController.getController();
                        // The shift controller's page is used only when the widget and the
                        // controller both exist and the static loading flag is set. Otherwise the
                        // method falls through to -1.
                        if (v != null && ShiftPageViewController.loading) {
                            return v.getCurrentPageIndex();
                        }
                    }
                } else {
                    AbstractTextLayout helper = ngnPluginService.pageLayout;
                    if (helper != null) {
                        // Outside shift mode, the position is the page layout's element length at
                        // ChapterPosition.current. A missing layout gives -1.
                        return helper.getElementLength(ChapterPosition.current);
                    }
                }
            } else {
                return mLiteReaderActivity.getCurrentChapterIndex();
            }
        }
        return -1;
    }

    public int getCurrentPage() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            // The cast requires the holder to be a ReaderController.
            return ((ReaderController) holder).getCurrentPage();
        }
        return -1;
    }

    public String getCurrentFilePath() {
        try {
            ActivityHolder holder = ActivityHolder.instance;
            // A null chapter id from the holder is passed through as null. Only a missing holder
            // or a thrown error gives "".
            return holder != null ? holder.getCurrentChapterId() : "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCurrentChapterId() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            // Returns the holder's current book id; a null value passes through, and "" is
            // returned only when no reader is open.
            String p = holder.getCurrentBookId();
            return p;
        }
        return "";
    }

    public JSONObject getBookInfoJson() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController tmp = (ReaderController) holder;
            // The JSON comes from ReaderHelper, not from the holder; the holder is only checked
            // for existence.
            return ReaderHelper.getPageDataJson();
        }
        return null;
    }

    public long getRestTime() {
        if (engine != null) {
            // Reads the controller's own appContext field, not the static one. A missing
            // "key_rest_time" entry yields -1, the same as having no engine.
            return PreferenceManager.getDefaultSharedPreferences(((ReaderController) engine).appContext).getLong(
                    "key_rest_time", -1L);
        }
        return -1L;
    }

    public boolean isAutoTurnEnabled() {
        if (engine != null) {
            ReaderController tmp = (ReaderController) engine;
            // Read from the controller's autoSwitchMode setting. This is independent of the static
            // autoSwitchEnabled field and of setAutoSwitchEnabled's service intent.
            return tmp.autoSwitchMode.getValue();
        }
        return false;
    }

    public void reset() {
        try {
            if (engine != null) {
                // Anything thrown while flushing is printed and swallowed, so reset never
                // propagates a failure.
                engine.flushCache();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void ignoredCallback(String name, int flag) {
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        try {
            if (engine != null) {
                // False means the event was not consumed. False is also returned when there is no
                // engine and when onTouch throws.
                return engine.onTouch(ev);
            }
        } catch (Throwable e) {
            // String.valueOf turns a null message into "null", since Log.e needs a non-null
            // message.
            Log.e("ReaderManager", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return false;
    }

    public void dismissMenu() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController fmtService = (ReaderController) holder;
            AndroidLibrary base = (AndroidLibrary) ZLibrary.Instance();
            // Returns early when the library has no reader view. ZLibrary.Instance() must be an
            // AndroidLibrary for the cast to succeed.
            if (base == null || base.getReaderView() == null) {
                return;
            }
            LaunchActivity activity = base.getReaderView();
            if (activity instanceof FBReader) {
                FBReader fr = (FBReader) activity;
                // The menu is closed only for an FBReader view, and only when fr.isMenuLayerShown()
                // reports true.
                if (fr.isMenuLayerShown()) {
                    fr.hideMenuLayer();
                }
            }
        }
    }

    public void sendEngineParams(String key, String value) {
        try {
            if (engine != null) {
                // The generic key/value channel to the engine; setDisplayState is built on it.
                // Failures are logged rather than thrown.
                engine.setSetting(key, value);
            }
        } catch (Throwable e) {
            Log.e("ReaderManager", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Passes the pay page's display state (-1 after a purchase, 0 or 1 from the purchase page) to
     * the reader engine.
     */
    public void setDisplayState(int state) {
        // For example, setDisplayState(-1) sends the key "display_state" with the string value
        // "-1".
        sendEngineParams("display_state", String.valueOf(state));
    }

    public void startTimer() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController tmpController = (ReaderController) holder;
            // Passes 500 to scheduleRedraw only while a reader holder exists.
            BraveLia.getInstance().scheduleRedraw(500);
        }
    }

    public void setProgress(int current, int total) {
        try {
            if (engine != null) {
                // current and total are passed in that order as the two arguments of
                // engine.setMargins.
                engine.setMargins(current, total);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openMenu() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController tmp = (ReaderController) holder;
            // Nothing opens when the controller has no FBReader.
            FBReader f = tmp.getFbReader();
            if (f != null) {
                f.openMenu();
            }
        }
    }

    public Object invokeService(String command, String arg) {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController fmtService = (ReaderController) holder;
            // Runs the command through the VoiceQueryHandler singleton. A null result can mean
            // either that no reader is open or that the query itself returned null.
            return VoiceQueryHandler.getInstance().query(command, arg);
        }
        return null;
    }

    public void finishReading() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController tmpC = (ReaderController) holder;
            // The FBReader comes from ReaderHelper rather than from the holder. Its page is
            // repainted only when one exists.
            FBReader fmtService = ReaderHelper.getFbReader();
            if (fmtService != null) {
                fmtService.repaintPage();
            }
        }
    }

    public boolean isNightMode() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            // The reported value is the holder's isDownloading(); without a reader it is false.
            return holder.isDownloading();
        }
        return false;
    }

    public void setIdleState(boolean state) {
        try {
            if (engine != null) {
                // Forwards the flag to engine.setNightMode; a thrown error is printed and ignored.
                engine.setNightMode(state);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setBrightness(int brightness) {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            // Forwarded unchanged; does nothing without a reader holder.
            holder.setBrightness(brightness);
        }
    }

    public void dispatchEvent(long event, int sid, Object... args) {
        if (listener != null) {
            // Delivered synchronously through listener.complete with the same event, id and
            // arguments.
            listener.complete(event, sid, args);
        }
    }

    public boolean isLocked() {
        if (engine != null) {
            // Returns engine.isLoggedIn(); false without an engine.
            return engine.isLoggedIn();
        }
        return false;
    }

    public int getTimeInterval() {
        if (engine != null) {
            ReaderController tmp = (ReaderController) engine;
            // The interval is the value field of the controller's current screenProtectTime entry.
            // Without an engine, the value of TimeUnit2.Minute2 is used.
            return tmp.screenProtectTime.getValue().value;
        }
        return TimeUnit2.Minute2.value;
    }

    public boolean isBookmarked() {
        try {
            // Reports engine.isFullScreen(); false when there is no engine or the call throws.
            return engine != null ? engine.isFullScreen() : false;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public boolean isTextSelectable() {
        try {
            // Reports engine.isLandscape(); false when there is no engine or the call throws.
            return engine != null ? engine.isLandscape() : false;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public boolean isAnimating() {
        try {
            if (engine != null) {
                // Reports engine.isVoiceEnabled(); false when there is no engine or the call
                // throws.
                return engine.isVoiceEnabled();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Action and boolean extra name of the intent that setAutoSwitchEnabled sends to
     * ReaderService.
     */
    private static final String SERVICE_ACTION_AUTO_SWITCH = "com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH";
    private static final String SERVICE_EXTRA_AUTO_SWITCH = "enable";

    public final void setAutoSwitchEnabled(boolean state) {
        // Needs appContext to be set by getInstance first, because both the Intent constructor and
        // startService use it. The static autoSwitchEnabled field is not updated here.
        Intent intent = new Intent(appContext, ReaderService.class);
        intent.setAction(SERVICE_ACTION_AUTO_SWITCH);
        intent.putExtra(SERVICE_EXTRA_AUTO_SWITCH, state);
        appContext.startService(intent);
    }

    /**
     * Values below 1 are ignored.
     */
    public void setPageMargin(int state) {
        // For example, 0 or -3 are ignored, while 4 sets prefetchNumber to 4, which getFontSize
        // then reads.
        if (state < 1) {
            return;
        }
        if (engine != null) {
            ReaderController tmp = (ReaderController) engine;
            tmp.prefetchNumber.setValue(state);
        }
    }

    public void bindView(View v, String placeHolder) {
        try {
            if (engine != null) {
                // Passes the view and the placeholder string to engine.attachView; errors are
                // printed and swallowed.
                engine.attachView(v, placeHolder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void bindViewAction(View v, String content) {
        try {
            if (engine != null) {
                // Passes the view and the content to engine.setViewTag; errors are printed and
                // swallowed.
                engine.setViewTag(v, content);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isVolumeKeyEnabled() {
        if (engine != null) {
            // True only when both the volume-up and volume-down features are on, with false passed
            // as each lookup's second argument.
            return engine.isFeatureOn(KeyEvent.KEYCODE_VOLUME_UP, false)
                    && engine.isFeatureOn(KeyEvent.KEYCODE_VOLUME_DOWN, false);
        }
        return false;
    }

    public boolean isOnePageMode() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            // Returns the holder's isBookmarked() result; false without a reader.
            return holder.isBookmarked();
        }
        return false;
    }

    public boolean isDoubleColumn() {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            // Returns the holder's isTtsPlaying() result; false without a reader.
            return holder.isTtsPlaying();
        }
        return false;
    }

    /**
     * Searches the chapters within 100 of chapterIndex for the one with the given id.
     */
    public int findChapterIndex(int chapterIndex, String chapterId) {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController ngnPluginService = (ReaderController) holder;
            // A null or empty id gives -1 before any chapter is looked at.
            if (TextUtils.isEmpty(chapterId)) {
                return -1;
            }
            // ActivityHolder.instance is read a second time here.
            ReaderController mReaderController = (ReaderController) ActivityHolder.instance;
            if (mReaderController != null) {
                TextModelList textModelList = mReaderController.getReaderView().textModels;
                if (textModelList == null) {
                    return -1;
                }
                BookDirectory2 bookDirectory = textModelList.bookDirectory;
                if (bookDirectory == null) {
                    return -1;
                }

                int BEGIN_INDEX = 100;
                // The window is half-open and covers 200 indices. For chapterIndex 5, i runs from
                // -95 to 104, and negative indices are skipped.
                for (int i = chapterIndex - BEGIN_INDEX; i < chapterIndex + BEGIN_INDEX; i++) {

                    if (bookDirectory != null) {
                        // Indices past the end of the chapter list are skipped rather than ending
                        // the loop.
                        if (i < 0 || i >= bookDirectory.chapters.size()) {
                            continue;
                        }

                        ChapterData chapter = bookDirectory.getChapter(i);
                        if (chapter == null) {
                            // The first null chapter ends the whole search, so later indices in
                            // the window are never checked and -1 is returned.
                            break;
                        }

                        String cid = null;
                        if (!TextUtils.isEmpty(chapter.extraInfo)) {
                            try {
                                // The id is first read from the "cid" key of the extraInfo JSON.
                                // Malformed JSON leaves cid null.
                                cid = new JSONObject(chapter.extraInfo).optString("cid");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ChapterInfo chapterInfo = chapter.extra;
                        if (chapterInfo != null) {
                            // When a ChapterInfo is present, its cid replaces the JSON value, even
                            // if that cid is null.
                            cid = chapterInfo.cid;
                        }
                        // Calling equals on chapterId means a null cid never matches.
                        if (chapterId.equals(cid)) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Launches the lite reader.
     */
    public void openBookInLiteReader(ReadProgress progress, boolean forceLast) {
        if (progress == null) {
            return;
        }
        // The intent uses the static appContext rather than a caller's context, and carries
        // progress under the "book_info" extra.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName,
                "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"));
        intent.setAction("com.baidu.searchbox.reader.action.VIEW");
        intent.putExtra("book_info", progress);
        if (launcher != null) {
            launching = true;
            launchPending = false;
            // forceLast is passed through unchanged as startReader's third argument.
            launcher.startReader(appContext, intent, forceLast);
        }
    }

    /**
     * Launches the fb reader.
     */
    public void openFbReader(Context context, Intent intent, boolean enablePageSwitchFlag) {
        if (intent == null) {
            return;
        }
        // Replaces any component already set on the caller's intent, while the caller's action and
        // extras are kept.
        intent.setComponent(new ComponentName(packageName, "org.geometerplus.android.fbreader.FBReader"));
        if (launcher != null) {
            launching = true;
            launchPending = false;
            launcher.startReader(context, intent, enablePageSwitchFlag);
        }
    }

    /**
     * Launches the fb reader.
     */
    public void openBookInFbReader(Context context, ReadProgress progress, boolean enableLastPageFlag) {
        if (progress == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, "org.geometerplus.android.fbreader.FBReader"));
        intent.setAction("com.baidu.searchbox.reader.action.VIEW");
        // Same intent shape as openBookInLiteReader, but it targets the FBReader component and
        // starts from the caller's context.
        intent.putExtra("book_info", progress);
        if (launcher != null) {
            launching = true;
            launchPending = false;
            launcher.startReader(context, intent, enableLastPageFlag);
        }
    }

    /**
     * @return the bookmark stored in the cache directory, or null if there is none or it can't be read
     */
    public BookmarkData loadBookmark(ReadProgress info) {
        FileInputStream stream = null;
        BookmarkProto bookmark = null;
        try {
            // type 0 is stored as 1, types 1 and 2 as 0
            int type = info.type;
            if (type != 0) {
                if (type == 1 || type == 2) {
                    type = 0;
                }
            } else {
                type = 1;
            }
            // For example, a positionId of 42 with type 2 gives 42_0.bookmark inside the cache
            // directory.
            String bookmark_filename = Paths.cacheDirectory() + File.separator + info.positionId + "_" + type
                    + ".bookmark";
            File file = new File(bookmark_filename);
            stream = new FileInputStream(file);
            // info must be non-null: only the two IOException paths below are caught, and both
            // leave bookmark null.
            bookmark = (BookmarkProto) BookmarkProto.PARSER.parseFrom(stream);
        } catch (FileNotFoundException e) {
            // no bookmark saved for this book
        } catch (IOException e) {
            // unreadable bookmark file
        } finally {
            // The stream is closed on every path; a failure to close is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        if (bookmark == null) {
            return null;
        }
        return new BookmarkData(bookmark);
    }

    public void updateChapterLabel(int index, float progress) {
        ActivityHolder holder = ActivityHolder.instance;
        if (holder != null) {
            ReaderController mReaderController = (ReaderController) holder;
            TextModelList textModelList = mReaderController.getReaderView().textModels;
            String position = "";
            if (textModelList != null) {
                int len = textModelList.getTextLengthAt(index);
                // For example, a chapter text length of 2000 with progress 0.25 gives offset 500,
                // which is converted with getTextPosition. A progress of 0 or less, or an empty
                // chapter, uses the (0, 0, 0) position instead.
                int offset = (int) (progress * len);
                if (offset <= 0) {
                    position = TextModelList.joinPosition(0, 0, 0);
                } else {
                    position = textModelList.getTextPosition(index, offset);
                }
            }
            // When textModels is null, the empty position string is still stored. Nothing is
            // stored when there is no primaryReader.
            ReadingProgress progressModle = mReaderController.primaryReader;
            if (progressModle != null) {
                progressModle.setLocation(index, position);
            }
        }
    }

    public Object callPlugin(String method, Object... args) {
        try {
            PluginHost host = PluginHost.instance;
            if (host != null) {
                // Returns null when there is no PluginHost and when invoke throws, the same as an
                // invoke that returns null.
                return host.invoke(method, args);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
