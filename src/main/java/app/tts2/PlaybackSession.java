/*
 * Singleton holding the shared reading state for speech: the open book's ReadProgress, a cache of
 * loaded ChapterEntry objects and the PlaylistBuilder that turns chapters into text for the
 * player. TtsEngineHolder and the chapter callbacks read and clear that cache. The other methods
 * query or drive the FBReader views, the ad controllers and the speech settings, and many of them
 * return null, false or an empty JSON object when a reader part is absent. VoiceController.reset
 * sets instance to null, so the next getInstance starts with an empty cache and no book.
 */
package app.tts2;

import android.content.Context;

import app.android.assets.AndroidLibrary;
import app.cache.ChapterData;
import app.cache.TextModelList;
import app.novel.reader.ReaderHelper;
import app.playlist.PlaylistBuilder;
import app.range.ChapterList;
import app.reader.render.TtsManager;
import app.reader.view.ShiftPageViewController;
import app.reader2.ActivityHolder;
import app.reading.progress.ReadProgress;
import app.voice.VoiceMessages;
import app.voicedata.ChapterEntry;
import app.voicedata.PageEntry;
import ads.BraveLia;
import ads.InlineAd;
import io.SpeechSettings;
import dc.ReaderContext;
import reader.controller.ReaderController;
import reader.page.PageItem;
import reader.page.PageState;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

/**
 * 播放会话：管理阅读状态、缓存、语音页面数据
 */
public class PlaybackSession {

    /**
     * Set to null by VoiceController.reset. Any reference taken before that keeps the old session.
     */
    public static PlaybackSession instance;

    /**
     *
     * @return PlaybackSession 单例
     */
    public static PlaybackSession getInstance() {
        if (instance == null) {
            synchronized (PlaybackSession.class) {
                if (instance == null) {
                    instance = new PlaybackSession();
                }
            }
        }
        return instance;
    }

    /**
     * Filled lazily by getContext and then reused, so later calls keep returning the first reader
     * view found.
     */
    public Context context;

    /**
     * isReadingAt compares this against the FBReader class name before it treats a paragraph as
     * being read.
     */
    public String readerClassName;

    /**
     * Current open book metadata
     */
    public ReadProgress currentBook;
    /**
     * Keyed by a string chapter key (see isChapterCached). findChapterById matches on the entry's
     * chapterIndex, not on the key.
     */
    public Map chapterCache = new HashMap();
    public PlaylistBuilder playlist = new PlaylistBuilder();

    /**
     * 根据文本字符偏移量获取单词信息
     * @param text 字符偏移量
     * @return JSONObject { index, text, word, wordindex } 或空对象
     */
    public Object getWordInfo(String text) {
        JSONObject result = new JSONObject();
        try {
            // A non-numeric text throws here. A missing chapter throws on chapter.pages. Both land
            // in the empty catch, so the caller gets the empty object.
            int offset = Integer.parseInt(text);
            ChapterEntry chapter = findChapterById(TtsEngineHolder.getInstance().currentIndex);
            Map lines = chapter.pages;

            for (int i = 0; i < lines.keySet().size(); i++) {
                // Pages are looked up with boxed Integer keys 0, 1, 2 and so on, in order. A gap
                // in the keys yields null and a NullPointerException, which also returns the empty
                // object.
                PageEntry line = (PageEntry)lines.get(i);
                offset -= line.text.length();
                // Example: offset 12 with page lengths 10 and 8 leaves 2, then -6. Page 1 is
                // chosen with wordindex 2. An offset past the last page returns an empty object.
                if (offset < 0) {
                    result.put("index", line.index);
                    result.put("text", line.text);
                    int abs = offset + line.text.length();
                    result.put("word", line.text.substring(abs, abs + 1));
                    result.put("wordindex", abs);
                    return result;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据章节索引查找缓存中的已加载章节数据
     * @param index 章节索引
     * @return 缓存的 ChapterEntry, null if not found
     */
    public ChapterEntry findChapterById(int index) {
        Map<String, ChapterEntry> cache = chapterCache;
        if (cache != null) {
            // Linear scan over the values. HashMap order is unspecified, so when two entries share
            // a chapterIndex either one may be returned.
            for (String key : cache.keySet()) {
                ChapterEntry chapter = cache.get(key);
                if (chapter != null && index == chapter.chapterIndex) {
                    return chapter;
                }
            }
        }
        return null;
    }

    public void closeReader() {
        FBReader fr = ReaderHelper.getFbReader();
        if (fr != null) {
            fr.finish();
        }
    }

    /**
     * 开始播放指定章节和位置
     * @param chapterIndex 章节索引
     * @param chapterOffset 章节内偏移
     */
    public void startPlayback(int chapterIndex, String chapterOffset) {
        // Outside the scrolling reading mode, both ad controllers are moved to state 3 and reset
        // before the reader jumps to the new location.
        if (!ShiftPageViewController.isReadingModeActive()) {
            InlineAd controller = InlineAd.getInstance();
            controller.dispatchState(3);
            controller.resetAd(false);
            BraveLia braveLia = BraveLia.getInstance();
            braveLia.dispatchState(3);
            braveLia.resetState();
        }
        ReaderController reader = ReaderHelper.getReaderCore();
        // With no reader core open, the call is silently dropped.
        if (reader != null) {
            reader.setPageLocation(chapterIndex, chapterOffset);
        }
    }

    /**
     * 获取阅读视图上下文
     * @return Context
     */
    public Context getContext() {
        // Returns null without caching when the library or its reader view is missing, so a later
        // call can still find the view.
        if (context == null) {
            AndroidLibrary app = (AndroidLibrary)ZLibrary.Instance();
            if (app == null || app.getReaderView() == null) {
                return null;
            }
            context = app.getReaderView();
        }
        return context;
    }

    /**
     * 检查指定键的章节数据是否已缓存
     * @param chapterId 章节缓存键
     * @return true if cached, false otherwise
     */
    public Object isChapterCached(String chapterId) {
        Map<String, ChapterEntry> cache = getInstance().chapterCache;
        ChapterEntry data = cache != null ? cache.get(chapterId) : null;
        // A null cache or a missing key both give FALSE. The result is a boxed Boolean typed as
        // Object.
        return data != null ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * 构建当前书籍 ReadProgress 对象
     * @return ReadProgress 包含当前章节位置，或 null
     */
    public ReadProgress buildCurrentBookInfo() {
        ReaderController fbReaderView = ReaderHelper.getReaderCore();
        ReadProgress reader = null;

        if (fbReaderView != null) {
            Book readBook = fbReaderView.book;
            if (readBook != null) {
                reader = readBook.createBookInfo();
            }
            if (reader != null) {
                PageItem current = ReaderHelper.getCurrentChapter();
                // With no current page item, chapter 0 is used. The name and index are written
                // only if chapter data exists for that index, while the offset below is always
                // written.
                int currentChapterIndex = current != null ? current.chapterIndex : 0;
                ChapterData chapter = ReaderHelper.getChapterAt(currentChapterIndex);
                if (chapter != null) {
                    reader.chapterIndex = currentChapterIndex;
                    reader.currentChapterName = chapter.chapterName;
                }
                PageItem pos = ReaderHelper.getCurrentChapter();
                int myIndex = pos != null ? pos.chapterIndex : 0;
                TextModelList state = ReaderHelper.getChapterState();
                String cursor = null;
                ReaderController fr = ReaderHelper.getReaderCore();
                if (fr != null) {
                    ChapterList endP = fr.getCurrentPageEnd();
                    // The cursor comes from the end of the current page. If the chapter state or
                    // page end is missing, it falls back to 0,0,0.
                    cursor = (state != null && endP != null) ? state.getCursorPosition(myIndex, endP) : TextModelList.joinPosition(0, 0, 0);
                } else {
                    cursor = TextModelList.joinPosition(0, 0, 0);
                }
                reader.chapterOffset = cursor;
            }
        }
        return reader;
    }

    public Book getCurrentBook() {
        ReaderController reader = (ReaderController)ActivityHolder.instance;
        if (reader == null) {
            return null;
        } else {
            return reader.book;
        }
    }

    /**
     * 获取当前可见页的起始段落位置
     * @return ChapterList 当前段落, null if unavailable
     */
    public ChapterList getVisibleParagraph() {
        ShiftPageViewController lp = ReaderHelper.getShiftViewController();
        ChapterList result = null;
        if (lp != null) {
            PageItem pa = null;
            if (lp.adapter != null && lp.listView != null) {
                // Looks one item past the first visible list position. Example: first visible 4
                // reads item 5, and an item beyond getCount gives a null result.
                int i = lp.listView.getFirstVisiblePosition() + 1;
                if (i >= 0 && i < lp.adapter.getCount()) {
                    pa = lp.adapter.getItem(i);
                } else {
                    pa = null;
                }
            }

            if (pa != null) {
                result = pa.startCursor;
            }
        }
        return result;
    }

    /**
     * 获取语音速度偏移值 (减 3)
     * @return 速度偏移, Object (Int)
     */
    public Object getVoiceSpeed() {
        // Example: a stored speed of 5 is returned as 2, and 3 is returned as 0.
        return (SpeechSettings.getSpeed() - 3);
    }

    /**
     * 获取语音质量和选择信息
     * @return JSONObject: {quality: "0"|"1"|"2", choose}
     */
    public Object getVoiceQuality() {
        boolean quality = SpeechSettings.isHighQuality();
        int speaker = SpeechSettings.getVoiceChoice();
        JSONObject state = new JSONObject();
        try {
            state.put("quality", quality ? "1" : "0");
            state.put("choose", String.valueOf(speaker));
            if (TtsManager.getInstance().isAiCheckboxChecked()) {
                // Overwrites the "1" or "0" quality when the AI checkbox is on. If put throws, the
                // object built so far is still returned.
                state.put("quality", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * 连载模式下判断当前首个可见项是否为广告页，否则查询阅读器状态
     * @return 判断结果
     */
    public boolean isScrolledToChapter() {
        boolean isScrolled = false;
        if (ShiftPageViewController.isReadingModeActive()) {
            ShiftPageViewController verticalAdapter = ReaderHelper.getShiftViewController();
            if (verticalAdapter != null && verticalAdapter.listView != null && verticalAdapter.adapter != null && ReaderHelper.getReaderMessenger() != null) {
                // Unlike getVisibleParagraph, this checks the first visible item itself, without
                // the +1.
                int index = verticalAdapter.listView.getFirstVisiblePosition();
                PageItem current = verticalAdapter.adapter.getItem(index);
                if (current != null && current.state == PageState.AD) {
                    isScrolled = true;
                }
            }
        } else {
            ReaderController view = (ReaderController)ActivityHolder.instance;
            // Outside the scrolling mode, the result is true when the reader menu is showing.
            if (view != null && view.isMenuVisible()) {
                isScrolled = true;
            }
        }
        return isScrolled;
    }
    public boolean isVoicePlaying() {
        boolean isPlaying = false;
        try {
            // Any exception from the message call leaves the result false.
            isPlaying = Boolean.valueOf(VoiceMessages.getInstance().isPlayingMessage());
        } catch (Exception e) {
        }
        return isPlaying;
    }

    public void stopSpeechOnly() {
        ReaderContext pg = ReaderHelper.getReaderCore();
        if (pg == null) return;
        pg.refresh();
    }

    public void exitReader() {
        // While the loading flag is set, the FBReader activity is closed. The flag is read again
        // after the lookup, and a null activity skips the close. Otherwise only the reader core is
        // refreshed.
        if (ShiftPageViewController.loading) {
            FBReader mainView = ReaderHelper.getFbReader();
            if (mainView == null || !ShiftPageViewController.loading) return;
            mainView.closeReader();
        } else {
            stopSpeechOnly();
        }
    }
    public void refreshView() {
        ShiftPageViewController adapter = ReaderHelper.getShiftViewController();
        if (adapter != null) {
            adapter.updateCurrentPage();
        }
    }


}
