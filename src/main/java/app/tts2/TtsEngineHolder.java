/*
 * Singleton that owns the VoiceBookController engine and the index of the chapter being read.
 * loadBook builds a fresh engine for a ReadProgress and hands off to speakFrom, which records the
 * chapter change in ReaderLauncher and asks the engine to load the chapter with a ChapterCallback;
 * that callback later starts speech and preloads the neighbours. The other methods read from the
 * engine, PlaybackSession's chapter cache and ReaderLauncher's current page, or forward messages
 * through VoiceMessages. The methods that use the engine return early, or return null or a default
 * position, until loadBook has created one. VoiceController.reset sets instance to null.
 */
package app.tts2;

import android.os.SystemClock;
import android.text.TextUtils;

import app.cache.TextModelList;
import app.novel.reader.ReaderHelper;
import app.playlist.PlaylistBuilder;
import app.range.ChapterList;
import app.reader.render.ChapterShelfState;
import app.reader.render.TtsManager;
import app.reading.progress.ReadProgress;
import app.speedmenu.ToneMenu;
import app.voice.VoiceMessages;
import app.voicebook.VoiceBookController;
import app.voicedata.ChapterEntry;
import app.voicedata.PageEntry;
import app.voicedata.SpeechRequest;
import reader.controller.ReaderController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTS引擎持有者：控制TTS语音引擎的交互、章节加载、状态判断
 */
public class TtsEngineHolder {

    public static TtsEngineHolder instance;

    public static TtsEngineHolder getInstance() {
        if (instance == null) {
            synchronized (TtsEngineHolder.class) {
                if (instance == null) {
                    instance = new TtsEngineHolder();
                }
            }
        }
        return instance;
    }

    // 当前TTS播放器
    public VoiceBookController ttsEngine;

    /**
     * The chapter the holder treats as current. speakFrom updates it before the load finishes, and
     * ChapterCallback sets it back when a load fails.
     */
    public int currentIndex = 3;

    /**
     * Written by WaitCallback: true only after the chapter requested by waitForIndex reported
     * ready.
     */
    public boolean paused = false;

    /**
     * Written by WaitCallback: true once either callback for the waitForIndex request has fired.
     */
    public boolean waiting = false;

    /**
     * 跳转到指定章节从头开始朗读
     * @param index 章节索引
     */
    public void speakAt(int index) {
        speakFrom(index, TextModelList.joinPosition(0, 0, 0));
    }

    /**
     * 加载指定章节和位置到TTS引擎
     * @param chapterIndex 章节索引
     * @param position 起始位置
     */
    public void speakFrom(int chapterIndex, String position) {
        if (ttsEngine == null) {
            return;
        }
        // Negative indexes are clamped, so previousSentence and a chapter index of -1 both start
        // at chapter 0.
        if (chapterIndex < 0) {
            chapterIndex = 0;
        }
        // The old index is captured before it is overwritten. ChapterCallback restores it if this
        // load fails.
        int index = this.currentIndex;
        this.currentIndex = chapterIndex;
        ReaderLauncher launcher = ReaderLauncher.getInstance();
        // The chapter that was playing is kept in previousChapter for the rollback, and the page
        // state is cleared, so currentPositionText reads 0,0,0 until the new chapter arrives.
        launcher.previousChapter = launcher.currentChapter;
        launcher.pageIndex = 0;
        launcher.currentChapter = null;
        launcher.currentPage = null;
        ChapterCallback callback = new ChapterCallback(this, index);
        ttsEngine.loadDalvaTec(chapterIndex, position, callback);
    }

    public void sendId(String title, String chapterId) {
        PlaybackSession state = PlaybackSession.getInstance();
        String text = null;
        if (state.playlist != null) {
            List rows = new ArrayList();
            rows.add(title);
            // The title becomes a one-row list tagged with the id. An empty build result sends
            // nothing.
            text = state.playlist.buildFromList(rows, chapterId);
        }
        if (!TextUtils.isEmpty(text)) {
            VoiceMessages.getInstance().startVoiceToToastMessage(text);
        }
    }

    /**
     * 加载书籍信息，重置TTS状态，从指定章节和位置开始朗读
     *
     * @param bookInfo 书籍信息，包含起始章节和位置
     */
    public void loadBook(ReadProgress bookInfo) {
        // The session book is replaced and the cache cleared even when bookInfo is null. In that
        // case the method returns before touching the existing engine.
        PlaybackSession.getInstance().currentBook = bookInfo;
        Map cache = PlaybackSession.getInstance().chapterCache;
        if (cache != null) {
            cache.clear();
        }
        if (bookInfo == null) {
            return;
        }
        // Each load creates a new engine. The previous engine instance is not reset here.
        ttsEngine = new VoiceBookControllerImpl(PlaybackSession.getInstance().getContext());
        Book book = null;
        // With an empty positionId no Book is built, and setBook receives null.
        if (!TextUtils.isEmpty(bookInfo.positionId)) {
            book = new Book(bookInfo.positionId, bookInfo.displayName, bookInfo.chapterId, TextModelList.readTypeFromZeroBase(bookInfo.type), bookInfo.json);
            book.setChapterIndex(bookInfo.chapterIndex);
            book.setChapterOffset(bookInfo.chapterOffset);
            book.setOldReadPosition(bookInfo.oldReadPositionType, bookInfo.oldReadPosition);
            book.setGotoLast(bookInfo.gotoLast);
            book.setFree(bookInfo.free);
        }
        ttsEngine.reset();
        ttsEngine.setBook(book);
        // Binds the speech session to the same reader context that the engine was built with.
        SpeechSessionManager.getInstance().bind(PlaybackSession.getInstance().getContext());
        int index = bookInfo.chapterIndex;
        String offset = TextModelList.joinPosition(0, 0, 0);
        String chapterText = bookInfo.chapterOffset;
        // Speech starts at the saved chapter offset when one exists, otherwise at position 0,0,0.
        if (!TextUtils.isEmpty(chapterText)) {
            offset = chapterText;
        }
        speakFrom(index, offset);
    }

    /**
     * 判断当前章节是否已下架。
     *
     * @return 已下架返回 true，否则返回 false
     */
    public final boolean isEngineReady() {
        if (ChapterShelfState.registry.isOffShelf(currentIndex)) {
            return true;
        }
        return false;
    }

    /**
     * 请求加载指定章节并等待结果（最多约 2 秒）
     *
     * @param index 章节索引（字符串形式）
     * @return 加载成功返回 true，否则返回 false
     */
    public boolean waitForIndex(String index) {
        int idx;
        try {
            // A null, empty or non-numeric index loads chapter 0.
            if (!TextUtils.isEmpty(index)) {
                idx = Integer.parseInt(index);
            } else {
                idx = 0;
            }
        } catch (Exception e) {
            idx = 0;
        }

        if (ttsEngine == null) {
            return false;
        }
        // Both flags are cleared before the request, so a timeout returns false.
        this.waiting = false;
        this.paused = false;
        long start = System.currentTimeMillis();
        WaitCallback callback = new WaitCallback(this);
        ttsEngine.loadDalvaTec(idx, TextModelList.joinPosition(0, 0, 0), callback);
        // Blocks the calling thread, polling every 200 ms for at most about 2000 ms. If the engine
        // calls back synchronously inside loadDalvaTec, waiting is already true and the loop ends
        // at once.
        while (System.currentTimeMillis() - start < 2000L) {
            boolean check = waiting;
            if (check) {
                break;
            }
            SystemClock.sleep(200L);
        }
        return paused;
    }

    /**
     * 获取当前朗读章节的缓存文本
     *
     * @return 缓存文本
     */
    public String currentText() {
        PlaybackSession s = PlaybackSession.getInstance();
        ChapterEntry data = s.findChapterById(currentIndex);
        if (data != null) {
            return data.text;
        }
        return null;
    }

    /**
     * 通知TTS引擎当前章节索引，并使用默认起始位置
     *
     * @param chapterIndex 章节索引
     */
    public final void notifyIndex(int chapterIndex) {
        String text = TextModelList.joinPosition(0, 0, 0);
        VoiceBookController sender = ttsEngine;
        if (sender != null) {
            sender.updateReadingPosition(chapterIndex, text);
        }
    }

    /**
     * 通知TTS引擎更新阅读位置。
     * @param chapterIndex 章节索引
     * @param position     阅读位置文本
     */
    public final void notifyPosition(int chapterIndex, String position) {
        VoiceBookController sender = ttsEngine;
        if (sender != null) {
            sender.updateReadingPosition(chapterIndex, position);
        }
    }

    /**
     * 解析TTS引擎消息，提取id和消息内容，若两者非空则发送。
     *
     * @param message 原始消息字符串
     */
    public void parseMessage(String message) {
        String index = "";
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject object = new JSONObject(message);
                index = object.optString("id");
                // When parsing fails, index stays empty, so the raw message is never sent.
                message = object.optString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(index) && !TextUtils.isEmpty(message)) {
            sendId(message, index);
        }
    }

    /**
     * 获取当前朗读章节的标题
     * @return 章节标题，null if not found
     */
    public String currentSentence() {
        PlaybackSession state = PlaybackSession.getInstance();
        ChapterEntry data = state.findChapterById(currentIndex);
        if (data != null) {
            // A cached chapter's title wins. Otherwise the engine is asked for the chapter's name,
            // or null is returned when no engine exists.
            return data.title;
        }
        VoiceBookController sender = this.ttsEngine;
        if (sender != null) {
            return sender.getChapterName(currentIndex);
        } else {
            return null;
        }
    }

    /**
     * 更新下一章/上一章按钮的状态（基于引擎的章节名判断）。
     *
     * @param chapterIndex 当前章节索引
     */
    public final void updateButtons(int chapterIndex) {
        // Nothing to check before a book is loaded (the player asks as it opens). A neighbour
        // counts as present when the engine returns a non-empty name, and chapter 0 queries -1.
        if (this.ttsEngine == null) {
            return;
        }
        if (TextUtils.isEmpty(this.ttsEngine.getChapterName(chapterIndex + 1))) {
            VoiceMessages.getInstance().isNextEnabledMessage(false);
        } else {
            VoiceMessages.getInstance().isNextEnabledMessage(true);
        }

        if (TextUtils.isEmpty(this.ttsEngine.getChapterName(chapterIndex - 1))) {
            VoiceMessages.getInstance().isPreviousEnabledMessage(false);
        } else {
            VoiceMessages.getInstance().isPreviousEnabledMessage(true);
        }

        // The tone label is refreshed on every call, after both buttons.
        VoiceMessages.getInstance().updateToneTextMessage(ToneMenu.getInstance().getToneText());
    }

    /**
     * 获取引擎当前阅读位置。
     *
     * @return ChapterList 当前位置, null if unavailable
     */
    public ChapterList currentLocation() {
        VoiceBookController sender = ttsEngine;
        if (sender != null) {
            return sender.getNextPosition();
        }
        return null;
    }

    /**
     * 获取引擎另一阅读位置。
     *
     * @return ChapterList 位置, null if unavailable
     */
    public ChapterList nextLocation() {
        VoiceBookController sender = ttsEngine;
        if (sender != null) {
            return sender.getPreviousPosition();
        }
        return null;
    }

    /**
     * 获取当前朗读页的位置文本。
     * <p>若当前无可用的朗读页信息，返回默认位置。</p>
     */
    public String currentPositionText() {
        String result = TextModelList.joinPosition(0, 0, 0);
        ReaderLauncher launcher = ReaderLauncher.getInstance();
        int pageIndex = launcher.pageIndex;
        PageEntry pageInfo = null;
        // Only a non-negative page index is looked up. A negative index returns position 0,0,0.
        if (pageIndex >= 0) {
            ChapterEntry currentPage = launcher.currentChapter;
            if (currentPage != null) {
                Map pages = currentPage.pages;
                if (pages != null) {
                    pageInfo = (PageEntry)pages.get(pageIndex);
                }
            }
        }
        // A page entry was found. Without an engine or a start position, the result falls back to
        // 0,0,0.
        if (pageInfo != null) {
            int idx = currentIndex;
            ChapterList start = pageInfo.startPosition;
            VoiceBookController sender = ttsEngine;
            if (sender != null && start != null) {
                result = sender.getPageText(idx, start);
            } else {
                result = TextModelList.joinPosition(0, 0, 0);
            }
        }
        return result;
    }

    // 当前朗读页的起始位置是否匹配
    public boolean hasHighlight() {
        boolean matched = false;
        ReaderLauncher launcher = ReaderLauncher.getInstance();
        PageEntry currentPage = launcher.currentPage;
        // Only the page's start position is compared.
        return currentPage != null ? launcher.isSamePosition(currentPage.startPosition) : matched;
    }

    /**
     * 判断当前朗读页的起始或结束位置是否匹配。
     *
     * @return true if visible, false otherwise
     */
    public boolean isHighlightVisible() {
        ReaderLauncher launcher = ReaderLauncher.getInstance();
        PageEntry pageInfo = launcher.currentPage;
        // Either the start or the end position of the current page counts as a match.
        if (pageInfo != null && (launcher.isSamePosition(pageInfo.startPosition) || launcher.isSamePosition(launcher.currentPage.endPosition))) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前章节是否可以朗读；章节未缓存时使用TTS配置。
     *
     * @return true if speaking safe, false otherwise
     */
    public boolean isSpeaking() {
        PlaybackSession state = PlaybackSession.getInstance();
        ChapterEntry s = state.findChapterById(currentIndex);
        // A cached chapter's speakable flag takes precedence. The TTS setting is used only for
        // chapters not in the cache.
        if (s != null) {
            return s.speakable;
        }
        return TtsManager.getInstance().getSettingsInfo().speakingEnabled;
    }

    public void closeBook() {
        ReaderController view = ReaderHelper.getReaderCore();
        if (view != null) {
            view.openBook(null);
        }
    }

    /**
     * 根据当前页索引构建朗读请求，并发送语音设置变更消息。
     */
    public void savePosition() {
        PlaylistBuilder playlist = PlaybackSession.getInstance().playlist;
        String text = null;
        if (playlist != null) {
            SpeechRequest request = playlist.newRequest();
            // The request starts at the launcher's page index, which speakFrom resets to 0 on
            // every chapter change.
            request.startIndex = ReaderLauncher.getInstance().pageIndex;
            text = request.build();
        }
        if (!TextUtils.isEmpty(text)) {
            VoiceMessages.getInstance().voiceSettingsChangeMessage(text);
        }
    }
}
