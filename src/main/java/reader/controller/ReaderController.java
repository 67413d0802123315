/*
 * Acts as the reader's central engine and holds the open book, its page adapters, persisted
 * display preferences and the playback managers. The constructor registers the instance with
 * ReaderManager, initializes the storage and library layers, and then builds layout preferences
 * from display metrics in initOptions. Opening a book runs loadBook, which gives primaryReader a
 * fresh TextModelList and submits directory, chapter and last-page tasks to CacheManager.
 * jumpToChapter then writes each new position into the Book, the launching intent and
 * LastPageStore. Most queries first check ShiftPageViewController's reading-mode and loading flags
 * and then ask either that controller or the FBReader activity, or primaryReader. initModels must
 * run before loadBook or jumpToChapter, because both use primaryReader without a null check.
 */
package reader.controller;

import app.reader.render.VoiceHighlights;
import reader.core.app.controller.UtteranceListener;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.example.novelaarmerge.R;

import app.bookmark.BookmarkBuilder;
import app.bookmark.BookmarkManager;

import model.BookInfo;
import store.LastPageStore;

import gc.BooleanPreference;
import gc.ColorPreference;
import gc.EnumPreference;
import options.FontSize;
import gc.IntPreference;
import gc.LongPreference;
import gc.StringPreference;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import ac.ColorValue;
import bd.ReadingConfig;
import bd.ReadingOptions;
import bd.ReadingSettings;
import dc.KeyBindings;
import dc.ReaderContext;
import app.reader.task.CacheManager;
import app.reader.task.LastPageLoadTask;
import app.reader.task.LoadOfflineTask;
import app.reader.task.LoadOnlineChapterTask;
import app.reader.task.LoadOnlineDirectoryTask;
import text.StringUtils;
import app.range.AbstractTextLayout;
import app.range.ChapterList;
import app.reader2.ActivityHolder;
import message.InvalidMessageException;
import jb.CidUtils;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;
import app.novel.reader.RecordStatusConstants;
import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;
import ads.BannerManager;
import app.reader.render.ChapterLoadCallback;
import app.reader.render.MenuEventHandler;
import app.reader.render.OpenCallback;
import app.reader.render.PageChangeCallback;
import app.reader.render.ReaderAction;
import app.reader.render.ReaderProfile;
import app.reader.render.ReaderViewAdapter;
import app.reader.render.RefreshPageTask;
import app.reader.render.StopVoicePlaybackTask;
import reader.render.ChapterPageCache;
import app.reader.view.AutoScroll;
import app.reader.view.ShiftPageViewController;
import app.menu2.ReaderVoiceMenu;
import uo.ViewBinder;
import app.cache2.CacheTask;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.HyperLinkTextManager;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.sqliteconfig.ZLSQLiteConfig;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

import app.reading.progress.LaunchActivity;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.reading.progress.priority.LoadPriority;
import app.reading.progress.mode.ScrollMode;
import app.reading.progress.mode.TimeUnit2;
import reader.menu.settings.PayPreviewController;
import reader.menu.settings.ReadMenuHost;

import model.data.reader.bookmark.Bookmark;

import app.reader.model.BookRef;
import app.reader.model.LoginStatus;

import reader.page.FitMode;
import reader.page.PageItem;
import novel.reader.engine.layout.page.PageViewState;
import app.reader.progress.ReadingProgress;

import reader.engine.text.core.view.ChapterPosition;
import reader.animation.AnimationDirection;
import bc.TtsPlayer;

import app.android.assets.AndroidLibrary;

public final class ReaderController extends ReaderContext {

  /**
   * refreshCurrentPage does nothing while this is false, and buildReadRecord then builds a record
   * with no position fields.
   */
  public boolean isBookOpened = false;

  /**
   * The order of steps matters. appContext must be set before ReaderManager.getInstance and the
   * managers use it, and the SQLite config and AndroidLibrary must be initialized before any
   * preference is read or initOptions queries ZLibrary.
   */
  public ReaderController(Context context) {

    new ArrayList<>();
    ttsManager = new ReaderVoiceMenu(this);
    this.appContext = context.getApplicationContext();
    // Registers this controller as the engine of the ReaderManager singleton for the application
    // context, so other components can reach it from there.
    ReaderManager.getInstance(appContext).engine = this;
    this.voicePlayManager = new VoicePlayManager(appContext);
    this.hyperLinkManager = new HyperLinkTextManager(appContext);

    ZLSQLiteConfig.init(appContext);
    AndroidLibrary.initialize(appContext);
    new BooleanPreference("LookNFeel", "AllowScreenBrightnessAdjustment", true);

    new StringPreference("TextSearch", "Pattern", "");
    new BooleanPreference("KeysOptions", "UseSeparateBindings", false);
    enableDoubleTap = new BooleanPreference("Options", "EnableDoubleTap", false);
    new BooleanPreference("Options", "NavigateAllWords", false);
    screenProtectTime = new EnumPreference("Options", "ScreenProtectTime", TimeUnit2.Minute2);
    screenProtectTimeCache = new IntPreference("Options", "ScreenProtectTimeCache", 0);
    prefetchNumber = new IntPreference("Options", "PrefetchNumber", 6);
    autoSwitchMode = new BooleanPreference("Options", "AutoSwitchMode", false);
    // getAutoSwitchNight and getAutoSwitchDay return these stored values unchanged.
    autoSwitchNight = new LongPreference("Options", "AutoSwitchNight", 84600000L);
    autoSwitchDay = new LongPreference("Options", "AutoSwitchDay", 21600000L);
    new EnumPreference("Options", "WordTappingAction", ErrorRetryListener.startSelecting);
    new ColorPreference("Colors", "ImageViewBackground", new ColorValue(255, 255, 255, 255));
    new EnumPreference("Options", "FitImagesToScreen", FitMode.covers);
    new EnumPreference("Options", "ImageTappingAction", ImageTapAction.openImageView);
    this.scrollbarType = new FontSize("Options", "ScrollbarType", 0, 3, 3);
    // Two pairs of profile preferences exist. The lite pair is used when
    // ChapterPageCache.cacheVersion is 0, and the other pair for any other version. Each "Cached"
    // entry keeps the last non-dark profile so that day mode can restore it.
    colorProfile = new StringPreference("Options", "ColorProfile", "simple");
    liteColorProfile = new StringPreference("Options", "LiteColorProfile", "simple");
    colorCachedProfile = new StringPreference("Options", "ColorCachedProfile", "simple");
    liteColorCachedProfile = new StringPreference("Options", "LiteColorCachedProfile", "simple");

    // tapManager supplies the page-turn animation read by getPageTurnMode and onScreenModeChanged,
    // and the tap zone name read by isAllScreen. keyOptions answers key-binding queries in
    // isFeatureOn.
    this.tapManager = new ReadingConfig();
    this.dialogManager = new ReadingSettings();
    this.menuManager = new ReadingOptions();
    this.keyOptions = new KeyBindings("Keys");

    // initOptions runs after AndroidLibrary.initialize. It reads display metrics and resources
    // from ZLibrary.Instance() without a null check.
    this.initOptions();
  }

  public final EnumPreference<TimeUnit2> screenProtectTime;
  public final StringPreference colorProfile;
  public final StringPreference liteColorProfile;
  public final StringPreference colorCachedProfile;
  public final StringPreference liteColorCachedProfile;
  public final IntPreference prefetchNumber;
  public final BooleanPreference autoSwitchMode;
  public final IntPreference screenProtectTimeCache;
  public final LongPreference autoSwitchDay;
  public final LongPreference autoSwitchNight;

  public PageListener pageListener;

  public final BooleanPreference enableDoubleTap;

  @Override
  public boolean isSystemBrightness() {
    // The flag defaults to true when it has never been written, so the system brightness applies
    // until setSystemBrightness stores false under the same key.
    final SharedPreferences sps = PreferenceManager.getDefaultSharedPreferences(appContext);
    return sps.getBoolean("BDREADER_IS_SYS_BRIGHTNESS", true);
  }


  /**
   * Synchronized with the isOpening guard, so only the first call does any work while isOpening
   * stays true. When a book is already set, a RefreshPageTask runs on a new thread, and
   * refreshPage also runs on the calling thread.
   */
  public synchronized void openBook(OpenCallback callback) {
    if (isOpening)
      // 当前已执行过打开书操作
      return;
    isOpening = true;

    if (this.book != null) {
      CidUtils.newThread(new RefreshPageTask(this), "openBookRunnable").start();
    }
    refreshPage();
  }

  @Override
  public boolean isVoicePlaying() {
    // A paused or blocked player also counts as playing here. isVoiceStarted is broader and
    // accepts every state except STOP.
    return voicePlayManager != null
            && (voicePlayManager.getPlayState() == VoicePlayManager.PlayState.PLAYING
            || voicePlayManager.getPlayState() == VoicePlayManager.PlayState.BLOCK
            || voicePlayManager.getPlayState() == VoicePlayManager.PlayState.PAUSE);
  }

  public boolean isVoiceStarted() {
    return voicePlayManager != null
            && voicePlayManager.getPlayState() != VoicePlayManager.PlayState.STOP;
  }

  /**
   * Asks LastPageStore whether a page is saved for this novel and chapter. Returns false for a
   * null book or a missing store.
   */
  public final boolean isBookmarked(final Book book) {
    if (book == null) {
      return false;
    }
    boolean isBookmarked = false;
    final LastPageStore store = ReaderManager.getInstance(appContext).launcher;
    if (store != null) {
      String catalogName = CidUtils.chapterIdAt(book.getChapterIndex());
      if (!TextUtils.isEmpty(catalogName)) {
        // The regex escape matches a literal '|'. When the chapter id holds one, the second field
        // is used, so "a|b" and "a|b|c" both give "b". An id without '|' is used as it is.
        String[] split = catalogName.split("\\u007C");
        if (split.length > 1) {
          catalogName = split[1];
        }
      }
      isBookmarked = store.hasSavedPage(book.getNovelId(), catalogName);
    }
    return isBookmarked;
  }


  @Override
  public void applyDayColorProfile() {
    // Acts only when the current profile is the dark one. The cached day profile name selects the
    // action registered under the same id, and any unrecognized name falls back to "simple". Each
    // action runs only when it is registered and canExecute allows it.
    if ("defaultDark".equals(this.colorProfile.get())) {
      String currentProfileName = colorCachedProfile.get();
      final ReaderAction dynamicAction;
      if ("parchment".equals(currentProfileName)) {
        if ((dynamicAction = (ReaderAction) this.actions.get("parchment")) != null) {
          if (dynamicAction.canExecute()) {
            dynamicAction.perform(new Object[]{"parchment"});
          }
        }
      } else if ("memory".equals(currentProfileName)) {
        if ((dynamicAction = (ReaderAction) this.actions.get("memory")) != null) {
          if (dynamicAction.canExecute()) {
            dynamicAction.perform(new Object[]{"memory"});
          }
        }
      } else if ("eye_friendly".equals(currentProfileName)) {
        if ((dynamicAction = (ReaderAction) this.actions.get("eye_friendly")) != null) {
          if (dynamicAction.canExecute()) {
            dynamicAction.perform(new Object[]{"eye_friendly"});
          }
        }
      } else if ("darkyellow".equals(currentProfileName)) {
        if ((dynamicAction = (ReaderAction) this.actions.get("darkyellow")) != null) {
          if (dynamicAction.canExecute()) {
            dynamicAction.perform(new Object[]{"darkyellow"});
          }
        }
      } else if ("gray".equals(currentProfileName)) {
        if ((dynamicAction = (ReaderAction) this.actions.get("gray")) != null) {
          if (dynamicAction.canExecute()) {
            dynamicAction.perform(new Object[]{"gray"});
          }
        }
      } else {
        if ((dynamicAction = (ReaderAction) this.actions.get("simple")) != null) {
          if (dynamicAction.canExecute()) {
            dynamicAction.perform(new Object[]{"simple"});
          }
        }
      }
      // In dual-page reading mode the shift controller holds its own rendered page, so it is reset
      // to show the new colours.
      if (ShiftPageViewController.isReadingModeActive()) {
        final ShiftPageViewController shiftViewController = ReaderHelper.getShiftViewController();
        if (shiftViewController != null) {
          shiftViewController.resetCurrentPage();
        }
      }
    }
  }

  public void refreshReaderView() {
    final AndroidLibrary lib = ((AndroidLibrary) ZLibrary.Instance());
    if (lib == null || lib.getReaderView() == null) {
      return;
    }
    final LaunchActivity launchActivity = lib.getReaderView();
    // Only an FBReader activity is refreshed. Any other reader view is left as it is.
    if (launchActivity instanceof FBReader) {
      final FBReader reader = (FBReader) launchActivity;
      if (reader != null) {
        reader.refreshReaderView();
      }
    }
  }

  @Override
  public void applyNightColorProfile() {
    // Runs the action registered as "night" with "defaultDark" as its argument, but only when the
    // dark profile is not already current.
    if (!"defaultDark".equals(this.colorProfile.get())) {
      final ReaderAction nightAction;
      if ((nightAction = (ReaderAction) this.actions.get("night")) != null) {
        if (nightAction.canExecute()) {
          nightAction.perform(new Object[]{"defaultDark"});
        }
      }
      if (ShiftPageViewController.isReadingModeActive()) {
        final ShiftPageViewController shiftViewController = ReaderHelper.getShiftViewController();
        if (shiftViewController != null) {
          shiftViewController.resetCurrentPage();
        }
      }
    }

  }
  /**
   * Builds a fixed status record with code "0", step "1" and the step name, and only info comes
   * from the caller. If put fails, the fields already added are still returned.
   */
  public final String buildTtsStatusJson(final String info) {
    final JSONObject obj = new JSONObject();
    try {
      obj.put("module", RecordStatusConstants.ttsTag);
      obj.put("code", "0");
      obj.put("step", "1");
      obj.put("step_name", "check tts libs");
      obj.put("info", info);
    } catch (final JSONException e) {
      e.printStackTrace();
    }
    return obj.toString();
  }

  /**
   * An empty or null key gives "{}", and any exception from put is swallowed, which also leaves
   * the result as the fields already added.
   */
  public final String buildJsonObject(final String key, final String value) {
    final JSONObject obj = new JSONObject();
    try {
      if (!TextUtils.isEmpty(key)) {
        obj.put(key, value);
      }
    } catch (final Exception e) {
    }
    return obj.toString();
  }


  public void notifyPageChanged(int chapterIndex, String catalogName) {
    // Does the same as setPageLocation and is skipped when primaryReader is not yet created.
    if (this.primaryReader != null) {
      this.primaryReader.setLocation(chapterIndex, catalogName);
    }
  }

  public void setSystemBrightness(boolean value) {
    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.appContext).edit();
    editor.putBoolean("BDREADER_IS_SYS_BRIGHTNESS", value);
    // apply() writes asynchronously, and a later isSystemBrightness call still sees the new value
    // through the shared preferences object.
    editor.apply();
  }

  public void refreshCurrentPage() {
    if (primaryReader != null && book != null && isBookOpened) {
      // Re-runs jumpToChapter at the current chapter and key, which recomputes progress and saves
      // it again to the Book, the intent and LastPageStore.
      jumpToChapter(primaryReader.pageState.index, primaryReader.getCurrentChapterKey());
    }
  }

  public int pendingPage = -1;
  /** Seconds per page over the last pages read in scroll mode, as text ("%.2f"). */
  public String readVelocity;


  /**
   * beforeTotal is the position inside the chapter, stored as the Book's chapter offset. The
   * location updates before the range check always run, and saving happens only when chapterIndex
   * lies within the catalog. An index of -1 or one past the last chapter therefore saves nothing.
   * Precondition: primaryReader and this.book must be set.
   */
  public void jumpToChapter(final int chapterIndex, final String beforeTotal) {

    if (ShiftPageViewController.isReadingModeActive()) {
      primaryReader.setLocation(chapterIndex, beforeTotal);
    }

    final ZLAndroidWidget widget = (ZLAndroidWidget) getWidget();
    ShiftPageViewController shiftViewController = null;
    if (widget != null) {
      shiftViewController = ShiftPageViewController.getController();
    }
    if (shiftViewController != null) {
      shiftViewController.setCurrentPosition(chapterIndex, beforeTotal);
    }
    TextModelList bookModel = this.primaryReader.textModels;
    String currPageTopTitle = null;

    if (bookModel != null) {
      final BookDirectory2 directory = bookModel.bookDirectory;
      if (directory != null) {
        if (chapterIndex >= 0 && chapterIndex < directory.chapters.size()) {
          final float progress = bookModel.getReadingProgress(chapterIndex, beforeTotal);
          final ChapterData chapter = directory.getChapter(chapterIndex);
          int type = 0;
          if (chapter != null) {
            currPageTopTitle = chapter.chapterName;
            type = chapter.updateReadMode();
          }

          // The local named book is a ReadProgress snapshot built from the open Book, and
          // this.book stays the Book itself.
          ReadProgress book = this.book.createBookInfo();
          book.chapterIndex = chapterIndex;
          book.chapterOffset = beforeTotal;
          book.percentage = progress;
          book.currentChapterName = currPageTopTitle;
          book.currentChapterType = type;
          book.scrollOffset = CidUtils.scrollOffsetOf(progress, chapterIndex);
          book.chapterId = CidUtils.chapterIdAt(book.chapterIndex);
          final AndroidLibrary lib = ((AndroidLibrary) ZLibrary.Instance());
          if (lib != null) {
            Activity h5Context = lib.getReaderView();
            if (h5Context != null) {
              Intent intent = h5Context.getIntent();
              if (intent != null) {
                final String action = intent.getAction();
                // When the activity was launched with either view action, the action is rewritten
                // to the plain view action and the snapshot is attached as "book_info", so the
                // intent carries the latest position.
                if ("com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action) || "com.baidu.searchbox.reader.action.VIEW".equals(action)) {
                  intent.setAction("com.baidu.searchbox.reader.action.VIEW");
                  intent.putExtra("book_info", book);
                }
              }
            }
          }
          // 保存章节信息到Book对象
          this.book.setChapterIndex(chapterIndex);
          this.book.setChapterOffset(beforeTotal);
          final LastPageStore store = ReaderManager.getInstance(appContext).launcher;
          if (store != null) {
            store.saveBookInfo(book);
          }
          // The label key combines read type, novel id, chapter index and the MD5 of the chapter
          // id. An empty string is hashed when the chapter is null.
          util.ReaderHelper.excludedPath = CacheTask.makeLabelKey(this.book.getReadType(), this.book.getNovelId(), chapterIndex, CacheTask.md5(chapter != null ? chapter.chapterId : ""));
        }
      }
    }
  }

  // 获取评论配置
  public String listUrl = "";
  public String commandUrl = "";
  public String commentCount = "";
  public boolean commentLoaded;

  public void parseCommentConfig(String comment) {
    try {
      final JSONObject jsonObject = new JSONObject(comment);
      listUrl = jsonObject.optString("list_url");
      commandUrl = jsonObject.optString("command_url");
      commentCount = jsonObject.optString("comment_count");
      // A newly parsed config marks the comments as not yet loaded.
      commentLoaded = false;
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * getFontSize and getTextSizeLevel both return this level. setFontSize stores it and only
   * triggers a page refresh.
   */
  public int fontSizeLevel = 7;

  public void refreshPageView() {
    // While a dual-page view is loading, the shift controller saves its own progress instead of
    // the page being reopened. In every other case the current page is jumped to again.
    if (ShiftPageViewController.isReadingModeActive() &&
            ShiftPageViewController.loading) {
      final ZLAndroidWidget widget = (ZLAndroidWidget) getWidget();
      if (widget != null) {
        final ShiftPageViewController m = ShiftPageViewController.getController();
        if (m != null) {
          m.saveReadingProgress();
          return;
        }
      }
    }
    refreshCurrentPage();
  }


  public void setColorProfile(String profileName) {
    // Traced for cacheVersion 1 and "gray": colorCachedProfile and colorProfile become "gray", and
    // liteColorProfile takes the lite cached name, for example "simple". With "defaultDark", the
    // cached names stay unchanged and liteColorProfile also becomes "defaultDark". With
    // cacheVersion 0, only the lite pair changes.
    if (!"defaultDark".equals(profileName)) {
      if (ChapterPageCache.getInstance().cacheVersion == 0) {
        liteColorCachedProfile.set(profileName);
      } else {
        colorCachedProfile.set(profileName);
      }
    }

    if (ChapterPageCache.getInstance().cacheVersion == 0) {
      liteColorProfile.set(profileName);
    } else {
      colorProfile.set(profileName);
      if (!"defaultDark".equals(profileName)) {
        profileName = this.liteColorCachedProfile.get();
      } else {
        profileName = "defaultDark";
      }
      this.liteColorProfile.set(profileName);
    }

    // Clearing the cached profile makes the next getProfile look the profile up again under the
    // new name.
    this.currentProfile = null;
  }

  @Override
  public TextModelList getBookModel() {
    if (this.primaryReader != null) {
      return this.primaryReader.textModels;
    }
    return null;
  }

  @Override
  public void refreshAfterScreenChange() {
    // Works the same way as refreshPageView: a loading dual-page view saves its progress, and
    // otherwise the page is reopened.
    if (ShiftPageViewController.isReadingModeActive() &&
            ShiftPageViewController.loading) {
      final ZLAndroidWidget widget = (ZLAndroidWidget) getWidget();
      if (widget != null) {
        final ShiftPageViewController m = ShiftPageViewController.getController();
        if (m != null) {
          m.saveReadingProgress();
          return;
        }
      }
    }
    refreshCurrentPage();
  }

  /**
   * Created by openBookWithConfig for the opened novel. reportReadStart adds a record built by
   * buildReadRecord, and reportReadStop removes one.
   */
  public BookmarkManager readRecord;

  public void reportReadStart() {
    if (readRecord != null) {
      readRecord.addBookmark(buildReadRecord());
    }
  }

  /**
   * Reports whether readRecord holds a bookmark for the current page index and page range. Returns
   * false when the layout is not a ReadingProgress, when either end of the range is missing, or
   * when readRecord is null.
   */
  public boolean syncPosition() {
    int pageIndex = 0;
    ChapterList start = null;
    ChapterList end = null;
    final AbstractTextLayout layout = pageLayout;
    if (layout != null && layout instanceof ReadingProgress) {
      ReadingProgress progress = (ReadingProgress) layout;
      pageIndex = progress.pageState.index;
      start = progress.getRanges().first;
      end = progress.getRanges().second;
    }

    if (start != null && end != null) {
      // Each end is keyed as "paragraph:element:char", the form bookmark positions are kept in.
      String from = TextModelList.joinPosition(start.getParagraphIndex(), start.getElementIndex(), start.getCharIndex());
      String to = TextModelList.joinPosition(end.getParagraphIndex(), end.getElementIndex(), end.getCharIndex());

      if (readRecord != null) {
        return readRecord.hasBookmark(pageIndex, from, to);
      }
      return false;
    }

    return false;
  }

  public void reportReadStop() {
    if (readRecord != null) {
      readRecord.removeBookmark(buildReadRecord());
    }
  }

  public void onPageHook() {
  }

  public void finishReading() {
    final ReadingProgress readerView = getReaderView();
    if (readerView != null) {
      // Only redraws the page adapter. No reading state is changed here.
      readerView.refreshView();
    }
  }

  public VoicePlayManager voicePlayManager;

  @Override
  public void stopVoicePlay() {
    // Stops playback directly on the main thread. From any other thread the stop is posted to the
    // main looper, so it has not happened yet when this method returns.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      if (voicePlayManager != null) {
        voicePlayManager.stopPlay();
      }
    } else {
      new Handler(Looper.getMainLooper()).post(new StopVoicePlaybackTask(this));
    }
  }


  public boolean hasNextPage() {
    // While a dual-page view is loading, the FBReader activity answers. Otherwise primaryReader
    // answers only when it is ready, and the result is whatever moveTo reports.
    if (ShiftPageViewController.loading) {
      final FBReader reader = getFbReader();
      if (reader != null) {
        return reader.hasNextPage();
      }
    } else {
      if (primaryReader != null && primaryReader.isReady()) {
        return primaryReader.moveTo(ChapterPosition.next);
      }
    }
    return false;
  }

  public boolean hasPreviousPage() {
    if (ShiftPageViewController.loading) {
      final FBReader reader = getFbReader();
      if (reader != null) {
        return reader.hasPreviousPage();
      }
    } else {
      if (primaryReader != null && primaryReader.isReady()) {
        return primaryReader.moveTo(ChapterPosition.previous);
      }
    }
    return false;
  }

  public BookDirectory2 getChapterList() {
    // Returns null until primaryReader and its text models exist.
    if (primaryReader != null) {
      TextModelList textModels = this.primaryReader.textModels;
      if (textModels != null) {
        return textModels.bookDirectory;
      }
    }

    return null;
  }


  @Override
  public void downloadChapter(int chapterIndex) {

    // Precondition: book, primaryReader, the page adapter and the CacheManager must all be set.
    // None of them is checked here.
    final Book currentBook = this.book;
    final ReadingProgress layout = getReaderView();
    final int currPageNo = primaryReader.pageState.index;
    final CacheManager cacheManager = util.ReaderHelper.getPlayerController(appContext);
    // The task key uses type code 3 for the indexed chapter. PageChangeCallback captures the page
    // index from before the load, so completion is tied to that page.
    final LoadOnlineChapterTask task = new LoadOnlineChapterTask(appContext,
            CacheTask.makeIndexedKey(currentBook.getNovelId(),
                    chapterIndex, currentBook.getReadType(),
                    3),
            currentBook, chapterIndex, 2, layout.textModels,
            new PageChangeCallback(this, currPageNo));
    cacheManager.submit(1, currentBook.getNovelId(), LoadPriority.ONLINEIMMEDIATELY, task, false);
  }

  /**
   * Bound to the main looper, so every timer task runs on the UI thread.
   */
  private final Handler timerHandler = new Handler(Looper.getMainLooper());

  /** Runs the task on the main thread after the delay, then again every period. */
  public void addTimerTask(final Runnable task, int delayMillis, final int periodMillis) {
    timerHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // The runnable posts itself again after each run, so the period counts from the end of one
        // run to the start of the next. If the task throws, no new run is posted.
        task.run();
        timerHandler.postDelayed(this, periodMillis);
      }
    }, delayMillis);
  }

  /** Runs the named action, when one is registered, with the given arguments (a tap's x and y). */
  public void runAction(String actionId, Object... params) {
    ReaderAction action = (ReaderAction) actions.get(actionId);
    if (action != null) {
      action.execute(params);
    }
  }

  // The reader as the host bridge sees it (ActivityHolder).

  /** When this reader was made, for the reading time. */
  private final long createdTime = System.currentTimeMillis();

  @Override
  public String getCurrentBookId() {
    return book != null ? book.getNovelId() : null;
  }

  @Override
  public String getCurrentChapterId() {
    // Looks up the chapter at the index from getCurrentPage and returns null when there is no
    // chapter there.
    ChapterData chapter = ReaderHelper.getChapterAt(getCurrentPage());
    return chapter != null ? chapter.chapterId : null;
  }

  /** The number of chapters in the book's catalog. */
  @Override
  public int getPageCount() {
    // Returns 0 while primaryReader or its text models are missing.
    BookDirectory2 catalog = getChapterList();
    return catalog != null ? catalog.chapters.size() : 0;
  }

  @Override
  public int getFontSize() {
    return fontSizeLevel;
  }

  @Override
  public void setFontSize(int fontSize) {
    fontSizeLevel = fontSize;
    // The new level takes effect only through the refresh. Nothing else in this file reads
    // fontSizeLevel for layout.
    refreshPageView();
  }

  @Override
  public boolean isFullScreen() {
    return isAllScreen();
  }

  @Override
  public boolean isLandscape() {
    return ReaderHelper.isLandscape();
  }

  @Override
  public boolean isTtsPlaying() {
    return isVoicePlaying();
  }

  @Override
  public void attachView(View view, String message) {
    // The message is passed through as the class argument of setViewTheme, which attaches the view
    // to BannerManager.
    setViewTheme(view, message);
  }

  /** Whether chapters are being fetched for the book. */
  @Override
  public boolean isDownloading() {
    // Reports the text models' busy flag. False while the adapter or its models are missing.
    return primaryReader != null && primaryReader.textModels != null && primaryReader.textModels.isBusy;
  }

  @Override
  public boolean isLoggedIn() {
    LastPageStore store = ReaderHelper.getReaderMessenger();
    // Returns false when ReaderHelper has no store to ask.
    return store != null && store.isLoggedIn();
  }

  @Override
  public boolean isVoiceEnabled() {
    // Reports only whether the voice manager exists, not whether anything is playing.
    return voicePlayManager != null;
  }

  @Override
  public void setNightMode(boolean nightMode) {
    // Both branches skip their switch when the profile is already in the requested mode.
    if (nightMode) {
      applyNightColorProfile();
    } else {
      applyDayColorProfile();
    }
  }

  @Override
  public void stopAutoScroll() {
    AutoScroll.stop();
  }

  @Override
  public void startAutoScroll() {
    AutoScroll.start(false);
  }

  @Override
  public boolean isAutoScrollEnabled() {
    return AutoScroll.active;
  }

  /** Whether the key (a KeyEvent code) starts an action, on a long press or a short one. */
  @Override
  public boolean isFeatureOn(int feature, boolean longPress) {
    return keyOptions.hasBinding(feature, longPress);
  }

  public boolean isBookmarked() {
    return isBookmarked(book);
  }

  @Override
  public void setViewTag(View view, String message) {
    view.setTag(message);
  }

  @Override
  public void setMargins(int leftMargin, int rightMargin) {
    // leftMargin and rightMargin are created in initOptions, which the constructor runs, so they
    // are set before this method can be called.
    this.leftMargin.setValue(leftMargin);
    this.rightMargin.setValue(rightMargin);
    refreshPageView();
  }

  /** Drops the laid-out pages, so that they are laid out again. */
  @Override
  public void flushCache() {
    if (primaryReader != null) {
      primaryReader.clearCaches();
    }
  }

  @Override
  public long getStartTime() {
    return createdTime;
  }

  @Override
  public long getElapsedTime() {
    return System.currentTimeMillis() - createdTime;
  }

  /** Drops the chapter loads still waiting in the cache. */
  public void cancelLoading() {
    final CacheManager cacheManager = util.ReaderHelper.getPlayerController(appContext);
    if (cacheManager != null) {
      cacheManager.cancelPending();
    }
  }

  /** The page colour (ARGB) of the current theme. */
  public int getBackgroundColor() {
    // Both colour getters go through getProfile, so they also refresh currentProfile and may add a
    // profile to the shared cache.
    return getProfile().backgroundColor.getValue().value;
  }

  /** The text colour (ARGB) of the current theme. */
  public int getTextColor() {
    return getProfile().textColor.getValue().value;
  }

  /**
   * Looks the profile up by name in the static ReaderProfile cache and creates and stores one when
   * it is absent. If the cache map is null, a new uncached profile is built on every call.
   */
  public ReaderProfile getProfile() {

    final String profileName = getCurrentProfileName();
    ReaderProfile profile = null;
    final HashMap profileCache = ReaderProfile.profileCache;
    if (profileCache != null && profileCache.get(profileName) != null) {
      profile = (ReaderProfile) profileCache.get(profileName);
    }
    if (profile == null) {
      profile = new ReaderProfile(profileName);
      if (profileCache != null) {
        profileCache.put(profileName, profile);
      }
    }
    this.currentProfile = profile;
    return profile;
  }

  /**
   * Handles a pay-preview event. Stops when there is no reader activity, no widget or no pay
   * controller.
   */
  @Override
  public void onPayEvent(final int event, final int payload) {
    final AndroidLibrary lib = ((AndroidLibrary) ZLibrary.Instance());
    if (lib == null || lib.getReaderView() == null) {
      return;
    }

    final ZLAndroidWidget widget = lib.getWidget();
    if (widget == null) {
      return;
    }

    final PayPreviewController controller = ReaderHelper.getPayPreviewController();
    if (controller == null) {
      return;
    }

    // Events 1 and 3 queue the payload in pendingItems, hide the preview and dismiss its menu.
    // Event 2 re-shows the preview with its stored payInfo, if there is one. Other events change
    // none of the preview UI.
    final boolean addData = event == 3 || event == 1;
    if (controller.pendingItems == null) {
      controller.pendingItems = new ArrayList<>();
    }

    if (addData) {
      controller.pendingItems.add(Integer.valueOf(payload));
    }
    ReadMenuHost menuHost;
    boolean inDualPage;
    switch (event) {
      default:
        break;
      case 3:
      case 1:
        controller.hide();
        menuHost = controller.menuView;
        if (menuHost != null) {
          menuHost.dismiss();
        }
        break;
      case 2:
        if (controller.payInfo != null) {
          controller.hide();
          controller.show(controller.payInfo);
        }
        break;
    }

    // This step runs for every event that got past the checks. Outside dual-page mode the holder's
    // brightness is set to 2. In dual-page mode the payload is treated as a chapter index: it is
    // marked PREPARING, downloaded, and moved to, saved and preloaded at the chapter start
    // joinPosition(0, 0, 0).
    inDualPage = ShiftPageViewController.isReadingModeActive();

    final ActivityHolder holder = ActivityHolder.instance;
    if (holder != null) {
      if (!inDualPage) {
        holder.setBrightness(2);
      } else {
        final ShiftPageViewController shiftViewController = ShiftPageViewController.getController();
        if (shiftViewController != null) {
          final TextModelList chapterState = ReaderHelper.getChapterState();
          if (chapterState != null) {
            chapterState.addStyleRange(payload, 1, LoginStatus.PREPARING);
          }
          ((ReaderContext) holder).downloadChapter(payload);
          final String beforeTotal = TextModelList.joinPosition(0, 0, 0);
          shiftViewController.setCurrentPosition(payload, beforeTotal);
          shiftViewController.saveProgress(payload, beforeTotal);
          shiftViewController.preloadPage(payload, beforeTotal);
        }
      }
    }
  }

  public String getColorProfileName() {
    // Returns the cached day profile name from whichever pair the cache version selects.
    return ((ChapterPageCache.getInstance().cacheVersion == 0) ?
            this.liteColorCachedProfile : this.colorCachedProfile).get();
  }

  @Override
  public void onChapterReady(int chapterIndex, boolean needCharge, String doubleTotal) {
    if (keyOptions != null) {
      // Forwards the chapter readiness to keyOptions unchanged.
      keyOptions.onReady(chapterIndex, needCharge, doubleTotal);
    }
  }

  public String getCurrentProfileName() {
    String profileName = colorProfile.get();
    // Version 0 reads the lite profile and every other version reads the full one. Either way,
    // colorProfile is read first.
    return ChapterPageCache.getInstance().cacheVersion == 0 ? liteColorProfile.get() : profileName;
  }

  @Override
  public void setViewTheme(View view, String useClass) {
    BannerManager.getInstance().attach(view, useClass);
  }

  public ReaderViewAdapter getReaderView() {
    // Casts without a check. initModels sets pageLayout to primaryReader, so after that call the
    // cast holds.
    return (ReaderViewAdapter) pageLayout;
  }


  @Override
  public void setViewFont(View rootView, String fontName) {
    ViewBinder.getInstance().bindView(rootView, fontName);
  }

  /**
   * Gives the start of the current page, while getCurrentPageEnd gives its end. Either one comes
   * from FBReader while a dual-page view loads, or otherwise from a ready primaryReader. Returns
   * null when neither source is available.
   */
  public ChapterList getCurrentPosition() {
    ChapterList currStartPos = null;
    if (ShiftPageViewController.loading) {
      FBReader reader = getFbReader();
      if (reader != null) {
        currStartPos = reader.getCurrentPageStart();
      }
    } else if (primaryReader != null && primaryReader.isReady()) {
      currStartPos = primaryReader.getCurrentRange();
    }
    return currStartPos;
  }


  public ChapterList getCurrentPageEnd() {
    ChapterList currentPosition = null;
    if (ShiftPageViewController.loading) {
      FBReader reader = this.getFbReader();
      if (reader != null) {
        currentPosition = reader.getCurrentPageEnd();
      }
    } else if (this.primaryReader != null && this.primaryReader.isReady()) {
      currentPosition = this.primaryReader.getPageRange();
    }
    return currentPosition;
  }

  @Override
  public void setSetting(String key, String profileName) {
    ReaderHelper.handleBridgeEvent(key, profileName);
  }

  /**
   * Stores the new mode first. Scroll mode with auto-switch disabled is stored as curl instead,
   * and ReaderManager's scroll mode becomes 2, but the local mode is still scroll, so the portrait
   * branch below still runs.
   */
  @Override
  public void onScreenModeChanged(ScrollMode mode) {
    tapManager.animation.setValue(mode);

    final ScrollMode scroll = ScrollMode.scroll;
    if (mode == scroll && !ReaderManager.autoSwitchEnabled) {
      tapManager.animation.setValue(ScrollMode.curl);
      ReaderManager.getInstance(appContext).setScrollMode(2);
    }
    // 上下翻页强制处理竖屏
    if (mode == scroll) {
      final ReaderContext readerContext = ReaderHelper.getReaderCore();
      final FBReader fbReader = ReaderHelper.getFbReader();
      final ZLibrary lib = ZLibrary.Instance();
      if (readerContext != null && fbReader != null && lib != null) {
        final ReaderManager readerManager = ReaderManager.getInstance(fbReader);
        // From landscape, the portrait action runs and a non-zero column mode is set to 2. The
        // portrait action then runs once more for any orientation. This branch needs a
        // ReaderContext, an FBReader and a ZLibrary, and otherwise does nothing.
        if ("landscape".equals(lib.getOrientationOption().getValue())) {
          final Object[] args = new Object[0];
          final ReaderAction libAction = (ReaderAction) readerContext.actions.get("screenOrientationPortrait");
          if (libAction != null) {
            libAction.execute(args);
          }
          if (readerManager.columnMode != 0) {
            readerManager.setColumnMode(2);
          }
        }
        final Object[] args = new Object[0];
        final ReaderAction libAction = (ReaderAction) readerContext.actions.get("screenOrientationPortrait");
        if (libAction != null) {
          libAction.execute(args);
        }
      }
    } else {
      final ShiftPageViewController shiftController = ReaderHelper.getShiftViewController();
      if (shiftController != null) {
        shiftController.refreshView();
      }
    }
    // The menu is refreshed after every mode change, whichever branch ran.
    final MenuController menuController = ReaderHelper.getMenuController();
    if (menuController != null) {
      menuController.refresh();
    }
  }

  public final void initOptions() {
    // Precondition: ZLibrary.Instance() must be non-null. Each call replaces all of these
    // preference objects.
    final ZLibrary lib = ZLibrary.Instance();
    final int densityDpi = lib.getDisplayDPI();
    final int width = lib.getPixelWidth();
    final int heigth = lib.getPixelHeight();
    // The column gap scales with the smaller of a fifth of the dpi and a thirtieth of the short
    // screen side. For 480 dpi at 1080x2340, that is min(96, 36) = 36, which gives a default gap
    // of 108 with 300 as the other bound.
    final int min = Math.min(densityDpi / 5, Math.min(width, heigth) / 30);
    twoColumnView = new BooleanPreference("Options", "TwoColumnView", false);
    spaceBetweenColumns = new FontSize("Options", "SpaceBetweenColumns", 0, 300, min * 3);
    leftMargin = new FontSize("Options", "LeftMargin", 0, lib.getDimensionPixelSize(R.dimen.dimen_20dp) * 2, lib.getDimensionPixelSize(R.dimen.dimen_20dp));
    rightMargin = new FontSize("Options", "RightMargin", 0, lib.getDimensionPixelSize(R.dimen.dimen_20dp) * 2, lib.getDimensionPixelSize(R.dimen.dimen_20dp));
    topMargin = new FontSize("Options", "TopMargin", 0, lib.getDimensionPixelSize(R.dimen.dimen_12dp) * 2, lib.getDimensionPixelSize(R.dimen.dimen_12dp));
    bottomMargin = new FontSize("Options", "BottomMargin", 0, lib.getDimensionPixelSize(R.dimen.dimen_7dp) * 2, lib.getDimensionPixelSize(R.dimen.dimen_7dp));
    footerHeight = new FontSize("Options", "FooterHeight", 0, lib.getDimensionPixelSize(R.dimen.dimen_24dp) * 2, lib.getDimensionPixelSize(R.dimen.dimen_24dp));
    headerHeight = new FontSize("Options", "HeaderHeight", 0, lib.getDimensionPixelSize(R.dimen.dimen_28dp) * 2, lib.getDimensionPixelSize(R.dimen.dimen_34dp));
    bookmarkNotPayHint = lib.getResourceString(R.string.bdreader_add_bookmark_not_pay);
  }

  /**
   * Holds the last result of getProfile. setColorProfile sets it to null.
   */
  public ReaderProfile currentProfile;

  /**
   * Created by initModels. primaryReader is the adapter that positions, progress and records are
   * read from.
   */
  public ReaderViewAdapter primaryReader;
  public ReaderViewAdapter secondaryReader;

  /**
   * Dispatches on the read type's ordinal, so the behaviour depends on the enum's declaration
   * order. Ordinal 1 loads an offline book with all its catalog. Ordinals 0, 2, 3 and 4 load an
   * online directory. Any other ordinal, an empty novel id, a null book, a null read type or null
   * models loads nothing.
   */
  public void loadChapterData(final Context context, final String novelId, final Book book, final TextModelList textModels) {
    if (TextUtils.isEmpty(novelId) || book == null) {
      return;
    }
    if (book.getReadType() == null) {
      return;
    }

    if (textModels == null) {
      return;
    }
    final int ordinal = book.getReadType().ordinal();
    if (ordinal != 0) {
      if (ordinal == 1) {
        // 本地书，直接加载所有目录
        final CacheManager cacheManager = util.ReaderHelper.getPlayerController(context);

        if (cacheManager != null) {
          // A novel id of "-1" marks the book as a local text file for the offline task.
          final boolean isTxt = TextUtils.equals(novelId, "-1");
          final LoadOfflineTask task = new LoadOfflineTask(context, CacheTask.makeFileKey(novelId,
                  book.getReadType(),
                  2, true), book,
                  textModels, isTxt, new PageUpdateListener(this, context, book, textModels));
          cacheManager.submit(1, novelId, LoadPriority.OFFLINEIMMEDIATELY, task, false);
        }
        return;
      }
      if (ordinal != 2 && ordinal != 3 && ordinal != 4) {
        return;
      }
    }
    // 在线书
    final CacheManager cacheManager = util.ReaderHelper.getPlayerController(context);
    if (cacheManager != null) {
      // 先把历史的后台缓存章节列表的线程杀掉，然后缓存最近打开的在线书的列表
      cacheManager.cancelPending();
      // The online directory key uses type code 3, and the offline file key uses 2.
      // ChapterLoadCallback receives the CacheManager so it can submit chapter loads once the
      // directory arrives.
      final LoadOnlineDirectoryTask task = new LoadOnlineDirectoryTask(context,
              CacheTask.makeFileKey(novelId,
                      book.getReadType(),
                      3, true), book,
              textModels, new ChapterLoadCallback(this, book, textModels, cacheManager));
      cacheManager.submit(1, novelId, LoadPriority.ONLINEIMMEDIATELY, task, false);
    }
  }

  public void setPageLocation(int chapterIndex, String chapterOffset) {
    if (this.primaryReader != null) {
      this.primaryReader.setLocation(chapterIndex, chapterOffset);
    }
  }

  /**
   * readRecord is replaced only after loadBook returns, so it belongs to the new book. A null book
   * leaves both the book and readRecord unchanged.
   */
  public void openBookWithConfig(final Book book, final Bookmark config, final Runnable onDemand, final DialogInterface.OnDismissListener listener) {
    if (book != null) {
      loadBook(book, config, false, false, null);
      readRecord = new BookmarkManager(book.getNovelId(), book.getReadType());
    }
  }

  @Override
  public boolean isAutoPageTurn() {
    PayPreviewController controller = ReaderHelper.getPayPreviewController();
    if (controller != null) {
      return controller.isShown();
    }
    return false;
  }

  /**
   * Synchronized, and it resets primaryReader before the new book is set. Without a reader
   * activity it stops after attaching the empty models, so nothing is loaded. Precondition:
   * primaryReader must exist, which initModels ensures.
   */
  public synchronized void loadBook(final Book book, final Bookmark config, boolean unused1, boolean unused2, OpenCallback unused3) {
    if (book == null) {
      return;
    }
    primaryReader.setTextModels(null);
    primaryReader.resetState();
    this.book = book;
    final String novelId = book.getNovelId();

    // The text models are created with the novel id, the language "zh" and the book's read type.
    TextModelList textModels = new TextModelList(novelId, "zh", book.getReadType());

    primaryReader.setTextModels(textModels);

    final AndroidLibrary lib = ((AndroidLibrary) ZLibrary.Instance());
    if (lib == null || lib.getReaderView() == null) {
      return;
    }

    loadChapterData(lib.getReaderView(), book.getNovelId(), book, textModels);

    // The page refreshes after the directory task has been submitted, not after it finishes. The
    // last page is loaded next.
    refreshPage();

    // 加载最后一页
    loadLastPageData(lib.getReaderView(), book.getNovelId(), book);

  }

  public Context appContext;
  public ReaderVoiceMenu ttsManager;

  public Book book;
  /** Set when the chapter was served from its local cache file. */
  public boolean isDirty;

  public FontSize footerHeight;
  public FontSize headerHeight;

  public BooleanPreference twoColumnView;
  public FontSize spaceBetweenColumns;

  public FontSize leftMargin;
  public FontSize rightMargin;
  public FontSize topMargin;
  public FontSize bottomMargin;

  public final FontSize scrollbarType;

  public String bookmarkNotSupport;
  public boolean isLoading;
  public boolean isReloading;
  public boolean isOpening = false;

  public final ReadingConfig tapManager;
  public final ReadingSettings dialogManager;
  public final ReadingOptions menuManager;
  public final KeyBindings keyOptions;
  public String bookmarkNotPayHint;
  public HyperLinkTextManager hyperLinkManager;

  @Override
  public void setBrightness(int value) {
    // Stops when there is no reader activity or widget. In dual-page reading mode the laid-out
    // text models are cleared before the widget's brightness changes.
    final AndroidLibrary lib = ((AndroidLibrary) ZLibrary.Instance());
    if (lib == null || lib.getReaderView() == null) {
      return;
    }

    final ZLAndroidWidget widget = lib.getWidget();
    if (widget == null) {
      return;
    }

    if (ShiftPageViewController.isReadingModeActive()) {
      TextModelList bookModel = getBookModel();
      if (bookModel != null) {
        bookModel.clearTextModels();
      }
    }
    widget.setBrightness(value);
  }

  public void loadLastPageData(final Context context, final String novelId, final Book book) {
    if (TextUtils.isEmpty(novelId) || book == null) {
      return;
    }
    final CacheManager cacheManager = util.ReaderHelper.getPlayerController(context);
    if (cacheManager == null) {
      return;
    }
    // The key uses type code 5 and the task gets no text models. It is the only submit in this
    // file that passes true as its last argument.
    final LastPageLoadTask task = new LastPageLoadTask(context, CacheTask.makeFileKey(novelId,
            book.getReadType(),
            5, true), book, null, new MenuEventHandler(this));
    cacheManager.submit(1, novelId, LoadPriority.LAST_PAGE_DATA, task, true);
  }


  /**
   * Repeated calls keep the existing adapters and only point pageLayout at primaryReader again and
   * refresh.
   */
  public void initModels() {
    if (this.primaryReader == null) {
      this.primaryReader = new ReaderViewAdapter(this);
    }
    if (this.secondaryReader == null) {
      this.secondaryReader = new ReaderViewAdapter(this);
    }
    if (this.primaryReader != null) {
      this.pageLayout = this.primaryReader;
      this.refreshPage();
    }
  }


  @Override
  public long getAutoSwitchNight() {
    return autoSwitchNight.get();
  }


  @Override
  public long getAutoSwitchDay() {
    return autoSwitchDay.get();
  }

  public int getTextSizeLevel() {
    return fontSizeLevel;
  }

  @Override
  public boolean isPageViewLocked() {
    // The FBReader activity reports whether its menu layer is shown. Without one, the lite reader
    // reports whether its page is shown. With neither, the result is false.
    final AndroidLibrary lib = ((AndroidLibrary) ZLibrary.Instance());
    if (lib == null) {
      return false;
    }
    final LaunchActivity activity = lib.getReaderView();
    if (activity instanceof FBReader) {
      return ((FBReader) activity).isMenuLayerShown();
    }
    final LiteReaderActivity liteReaderActivity = lib.getLiteReader();
    if (liteReaderActivity != null) {
      return liteReaderActivity.isPageShown();
    }
    return false;
  }

  @Override
  public int getCurrentPage() {

    // Returns the shift controller's index in reading mode only while it is also loading. Outside
    // reading mode it returns the layout's current element length. Every other case gives 0, which
    // is the same as the first index.
    if (ShiftPageViewController.isReadingModeActive()) {
      final ZLAndroidWidget widget = (ZLAndroidWidget) getWidget();
      if (widget != null) {
        final ShiftPageViewController m = ShiftPageViewController.getController();
        if (m != null && ShiftPageViewController.loading) {
          return m.getCurrentPageIndex();
        }
      }
    } else {
      AbstractTextLayout pageLayout = this.pageLayout;
      if (pageLayout != null) {
        return pageLayout.getElementLength(ChapterPosition.current);
      }
    }
    return 0;
  }

  public boolean isReaderReady() {
    // Gives the FBReader activity's answer during dual-page loading, and otherwise
    // primaryReader's. False when the source is missing.
    if (ShiftPageViewController.loading) {
      final FBReader reader = getFbReader();
      if (reader != null) {
        return reader.isReaderReady();
      }
    } else {
      if (primaryReader != null) {
        return primaryReader.isReady();
      }
    }
    return false;
  }


  @Override
  public String getCurrentChapterTitle() {
    // The lite reader supplies its chapter index directly. Otherwise getCurrentPage is used and a
    // negative value returns "". Missing chapter state also returns "".
    final TextModelList model = ReaderHelper.getChapterState();
    if (model == null) {
      return "";
    }

    int currentPageNo = -1;
    LiteReaderActivity liteReaderActivity = ReaderHelper.getLiteReaderActivity();
    if (liteReaderActivity == null) {
      currentPageNo = this.getCurrentPage();
      if (currentPageNo < 0) {
        return "";
      }
    } else {
      currentPageNo = liteReaderActivity.getCurrentChapterIndex();
    }
    return model.getChapterTitle(currentPageNo);
  }

  // 是否是本地txt
  public boolean isLocalTxt() {
    return book != null && book.getReadType() == BookRef.LOCAL_TXT;
  }


  @Override
  public String getCurrentCatalogName() {
    // Reads the holder singleton rather than this, and casts it to ReaderController, so the holder
    // must be a ReaderController or the cast throws.
    final ReaderController controller = (ReaderController) ActivityHolder.instance;
    if (controller != null && controller.primaryReader != null) {
      return CidUtils.chapterIdAt(controller.primaryReader.pageState.index);
    }
    return "";
  }

  // 是否是在线书
  public boolean isOrganizedOnline() {
    return book != null && book.getReadType() == BookRef.ORGANIZED_ONLINE;
  }


  @Override
  public ScrollMode getPageTurnMode() {
    return tapManager.animation.getValue();
  }


  @Override
  public int getPageSpeed() {
    // The auto-scroll speed preference defaults to 4 when unset.
    return AutoScroll.getIntPreference("auto_scroll_speed", 4);
  }


  public void onSettingsHook() {

  }


  @Override
  public boolean isNightModeAllowed() {
    // Reports the same flag as isAutoScrollEnabled.
    return AutoScroll.active;
  }


  // 是否打开全部屏幕翻页特性
  @Override
  public boolean isAllScreen() {
    // True only for the tap zone map "all_screen". Null, empty and every other name give false.
    String value = tapManager.tapZoneMapName.get();
    if (value != null
            && !value.equals("")
            && !value.equals("right_to_left")
            && value.equals("all_screen")) {
      return true;
    }
    return false;
  }

  @Override
  public void setMenuOrientation(boolean portrait) {
    final MenuController menuController = ReaderHelper.getMenuController();
    if (menuController == null) {
      return;
    }
    // Both branches do the same work with different orientation names. A MainMenuView is told
    // about the change, and the menu is refreshed either way.
    if (portrait) {
      menuController.setOrientation("portrait");
      if (menuController.menuView != null) {
        if (menuController.menuView instanceof MainMenuView) {
          MainMenuView mainMenuView = (MainMenuView) menuController.menuView;
          mainMenuView.onOrientationChanged();
        }
      }
    } else {
      menuController.setOrientation("landscape");
      if (menuController.menuView != null) {
        if (menuController.menuView instanceof MainMenuView) {
          MainMenuView mainMenuView = (MainMenuView) menuController.menuView;
          mainMenuView.onOrientationChanged();
        }
      }
    }
    menuController.refresh();
  }

  public void applyNightModeFromSettings(Context context) {
    final LastPageStore store = ReaderManager.getInstance(context).launcher;
    // Does nothing when ReaderManager has no store.
    if (store != null) {
      String profileName = null;
      // A dark-mode store runs applyNightColorProfile, which switches to defaultDark. Otherwise the
      // cached non-dark profile is restored. The chosen name is then persisted with
      // setColorProfile.
      if (store.isNightModeOn()) {
        applyNightColorProfile();
        profileName = "defaultDark";
      } else {
        applyDayColorProfile();
        profileName = this.getColorProfileName();
      }
      this.setColorProfile(profileName);
    }

  }

  /**
   * Returns null when the adapter, book, models or catalog is missing, when the page index falls
   * outside the catalog, or when there is no chapter at that index.
   */
  public BookInfo buildBookmarkInfo() {
    if (primaryReader == null || book == null) {
      return null;
    }

    final TextModelList textModels = primaryReader.textModels;
    if (textModels == null) {
      return null;
    }
    final int index = primaryReader.pageState.index;
    final BookDirectory2 chapters = textModels.bookDirectory;
    if (chapters == null || index < 0 || index >= chapters.chapters.size()) {
      return null;
    }

    final ChapterData chapterInfo = chapters.getChapter(index);
    if (chapterInfo == null) {
      return null;
    }

    String key = chapterInfo.chapterId;
    String title = chapterInfo.chapterName;

    final BookInfo info = new BookInfo(key, title, null, chapterInfo.extraInfo);
    ReaderHelper.attachChapterInfo(info, chapterInfo);

    return info;
  }

  @Override
  public boolean isMenuVisible() {
    FBReader reader = ReaderHelper.getFbReader();
    // True only when the FBReader's ad root exists, is visible and has at least one child.
    return reader != null && reader.getAdRoot() != null 
      && reader.getAdRoot().getVisibility() == View.VISIBLE
      && reader.getAdRoot().getChildCount() > 0;
  }

  @Override
  public boolean isDarkProfile() {
    // Compares the name that the cache version selects, so either pair of profiles can make this
    // true.
    if (TextUtils.equals(getCurrentProfileName(), "defaultDark")) {
      return true;
    }
    return false;
  }

  /**
   * Precondition: readRecord must be set whenever a book is open, because its saved positions are
   * read without a null check. When no book is open, no field is set and the builder is built
   * empty.
   */
  public Bookmark buildReadRecord() {
    final BookmarkBuilder builder = Bookmark.newBuilder();
    final ReadingProgress reader = primaryReader;
    int initialized = 0;

    if (reader != null && book != null && isBookOpened) {

      final int position = reader.pageState.index;
      String value = primaryReader.getCurrentChapterKey();
      final Date currentTime = new Date();
      Object nowTime = currentTime;
      String catalogName = null;

      // Formats today's date as yyyy-MM-dd. If the first attempt fails, a second formatter with
      // the same pattern is tried. If both fail the date is null, and the later null check throws.
      try {
        nowTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime);
      } catch (final Exception e1) {
        final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        nowTime = null;
        try {
          nowTime = formatter.format(currentTime);
        } catch (final Exception e2) {
        }
      }

      final ReadingProgress current = primaryReader;
      String text = "";
      if (current != null) {
        String txt = "";
        // Page text is built by formatting a copy of the page items and joining the results. Every
        // "null" substring is then removed.
        for (final PageViewState item : (ArrayList<PageViewState>) current.pageState.items.clone()) {
          txt = StringUtils.newBuilder(txt).append(item.formatter.format(item.value)).toString();
        }
        final String cleaned = txt.replace("null", "");
        final int length = cleaned.length();
        // 取页面开头最多80个字符
        catalogName = cleaned.substring(Math.max(0, Math.min(0, length)), Math.min(Math.max(0, 80), length));
      }

      if (TextUtils.isEmpty(catalogName) &&
              TextUtils.equals(book.getFree(), "0") &&
              bookmarkNotPayHint != null) {
        catalogName = "";
      }

      final TextModelList textModels = primaryReader.textModels;
      BookDirectory2 catalog;
      String readInfo;
      if (textModels != null && (catalog = textModels.bookDirectory) != null
              && position >= 0 && position < catalog.chapters.size()) {
        // 获取阅读百分比
        final double readProgress = textModels.getReadingProgress(position, value) * 100.0D;
        readInfo = new DecimalFormat("#.#").format(readProgress) + "%";

        final ChapterData chapter = catalog.getChapter(position);
        if (chapter != null) {
          text = chapter.chapterName;
          final int status = chapter.startIndex;
          // A chapter whose startIndex is 2 or 3 gets the taken-down label in place of the page
          // text.
          if (status == 2 || status == 3) {
            catalogName = "已下架";
          }
        }
      } else {
        readInfo = "";
      }

      // Each getClass call is used as a null check: a null value throws NullPointerException
      // before it is stored. Each assignment sets a bit in builder.bits: 0x04 with author, 0x01
      // and 0x20 with title and position, 0x40 with extra, 0x02 with text and 0x08 with url.
      text.getClass();
      final int authorBits = builder.bits |= 0x04;
      builder.author = text;
      nowTime.getClass();
      builder.title = nowTime;
      builder.bits = authorBits | 1 | 0x20;
      builder.position = position;
      // When the key equals the record's last saved position, the record's initial position is
      // stored instead.
      if (value != null && value.equals(readRecord.lastSavedPosition)) {
        value = readRecord.initialPosition;
      }
      value.getClass();
      final int extraBits = builder.bits |= 0x40;
      builder.extra = value;
      readInfo.getClass();
      final int textBits = builder.bits = extraBits | 0x2;
      builder.text = readInfo;
      catalogName.getClass();
      builder.bits = textBits | 0x08;
      builder.url = catalogName;
    }

    final Bookmark message = builder.build();
    // A state of -1 is changed to 1 and accepted, and 1 is accepted. Any other state throws the
    // uninitialized-message exception instead of returning.
    final byte state = message.state;
    if (state != -1) {
      if (state == 1) {
        initialized = 1;
      }
    } else {
      message.state = 1;
      initialized = 1;
    }
    if (initialized == 0) {
      throw InvalidMessageException.newUninitializedMessageException(message);
    }
    return message;
  }

  @Override
  public boolean onTouch(MotionEvent event) {
    // The touch goes to the reader widget from ReaderHelper. False when there is no widget.
    final ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
    if (widget != null) {
      return widget.onTouchEvent(event);
    }
    return false;
  }


  public ChapterList getLiteCursor() {
    ChapterList currStartPos = null;
    final LiteReaderActivity liteReaderActivity = ReaderHelper.getLiteReaderActivity();
    if (liteReaderActivity != null) {
      // Returns the start cursor of the lite reader's current page, or null when there is no lite
      // reader or no page.
      final PageItem item = liteReaderActivity.getCurrentPage();
      if (item != null) {
        return item.startCursor;
      }
    }
    return currStartPos;
  }

  public final FBReader getFbReader() {
    final AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
    // Returns null when the library is missing or the reader view is not an FBReader.
    if (lib != null && lib.getReaderView() instanceof FBReader) {
      return (FBReader) lib.getReaderView();
    }
    return null;
  }

  @Override
  public String resolveString(String key) {
    return ReaderHelper.getReaderStatus(key);
  }

  /** The read-aloud listener and utterance index a taken-down chapter's notice hands over. */
  public UtteranceListener utteranceListener;
  public int utteranceIndex = -1;

  /** The chapter being read aloud. */
  public int getPlayingChapter() {
    // Reads the index kept by the VoiceHighlights singleton, not any state of this controller.
    return VoiceHighlights.instance.currentIndex;
  }

  /** Whether the reader's screen has a notch, as found once its window is up. */
  public boolean notchScreen;

  /** Turns to the page at position, the way and at the speed given, with no tap point. */
  public void turnPage(ChapterPosition position, AnimationDirection direction, int speed) {
    // Passes 0 and 0 as the tap point. Does nothing when there is no TTS player.
    final TtsPlayer player = getTtsPlayer();
    if (player != null) {
      player.scrollPage(position, 0, 0, direction, speed);
    }
  }

  /** The shown chapter's comment entry; its count is drawn in the footer's barrage row. */
  public comment.ChapterCommentData danmuConfig;

  /** The shown chapter's read mode (ChapterData.updateReadMode): 1 the whole chapter, 2 a range of it. */
  public int readMode;

  public void applyReadMode(boolean wholeChapter, boolean refresh) {
    // Only the field changes here; this method redraws nothing.
    readMode = wholeChapter ? 1 : 2;
  }
}
