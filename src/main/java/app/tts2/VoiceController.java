/*
 * Singleton facade that the player side calls into. It forwards chapter jumps to TtsEngineHolder,
 * answers status queries from PlaybackSession and VoiceMessages, and handles the command ids 1, 2
 * and 3 for the tone menu and for exiting the reader. saveState copies the holder's chapter index,
 * position and cached text into three fields. scheduleSpeechStart then runs a BookInfoUpdater that
 * writes those fields into the current book and reloads it, so saveState must run first for the
 * saved position to be used. reset tears down the session, the holder and the message handlers in
 * a fixed order.
 */
package app.tts2;

import android.text.TextUtils;

import jb.CidUtils;
import app.novel.reader.MenuController;
import app.novel.reader.ReaderHelper;
import app.range.ChapterList;
import app.range.ItemGroup;
import app.range.PayloadItem;
import app.range.TextWord;
import app.reader.render.TtsManager;
import app.reader.view.ShiftPageViewController;
import app.reading.progress.ReadProgress;
import app.speedmenu.ToneMenu;
import app.task.TaskDispatcher;
import app.voice.VoiceMessageHandler;
import app.voice.VoiceMessages;
import app.voice.VoiceQueryHandler;
import app.voicebook.VoiceBookController;

import org.geometerplus.android.fbreader.FBReader;

/**
 * 语音播放控制器。
 *
 * <p>作为单例门面，协调 TTS 引擎管理与朗读状态管理，
 * 对外提供章节加载、播放/跳转、语音设置查询等公开API。</p>
 *
 * <ul>
 *   <li>使用 {@link TtsEngineHolder} 管理底层TTS引擎</li>
 *   <li>使用 {@link PlaybackSession}  管理朗读状态</li>
 *   <li>使用 {@link VoiceMessages}  发送语音播放辅助事件</li>
 * </ul>
 */
public class VoiceController {

    public static VoiceController instance;

    /**
     * 获取 VoiceController 单例实例（双重检查锁定）。
     *
     * @return VoiceController 单例
     */
    public static VoiceController getInstance() {
        if (instance == null) {
            synchronized (VoiceController.class) {
                if (instance == null) {
                    instance = new VoiceController();
                }
            }
        }
        return instance;
    }
    /**
     * Snapshot written by saveState and read by BookInfoUpdater. chapterTitle receives the
     * holder's currentText, the cached chapter text.
     */
    public int chapterIndex;
    public String chapterText;
    public String chapterTitle;

    public VoiceController() {
    }
    public final String extractText(ChapterList unit) {
        // A unit qualifies when it is strictly between start and end, or when it has no payload
        // but is a text item. Only a TextWord payload yields text. Every other case returns "".
        if (unit != null && (!unit.isAtStart() && !unit.isAtEnd() || !unit.hasPayload() && unit.isTextItem())) {
            PayloadItem item = unit.getPayload();
            if (item instanceof TextWord) {
                TextWord wt = (TextWord) item;
                return wt.toString();
            } else {
                return "";
            }
        }
        return "";
    }


    public void stopSpeech() {
        VoiceMessages.getInstance().dismissHoverMessage();
    }

    public void setPosition(int index) {
        TtsEngineHolder.getInstance().speakAt(index);
    }
    /**
     * 处理朗读指令 ID 消息。
     *
     * @param id 朗读指令 ID，如 “3”、“2”、“1”
     */
    public void onMessage(String id) {
        // Command 3 settles the tone menu only when a switch is pending or active. Both flags are
        // cleared afterwards whichever branch ran.
        if (String.valueOf(3).equals(id)) {
            ToneMenu c = ToneMenu.getInstance();
            if (c.pending || c.active) {
                if (TtsEngineHolder.getInstance().isSpeaking() && TtsManager.getInstance().isAiCheckboxChecked() && CidUtils.isContextSupported(ShiftPageViewController.getContext())) {
                    int progress = TtsManager.getInstance().progress;
                    // Example: progress 0 with a pending switch and 20 free plus 10 paid seconds
                    // gives 30, so the free time is shown. When the switch is only active, a
                    // progress of 0 shows nothing.
                    if (progress <= 0 && c.pending) {
                        progress = TtsManager.getInstance().getFreeTimeLeft(true) + TtsManager.getInstance().getFreeTimeLeft(false);
                    }
                    if (progress > 0) {
                        int ps = TtsManager.getInstance().getPlayStatus(false);
                        ToneMenu.showFreeTime(c, progress, ps);
                    }
                } else {
                    // Any failed condition (chapter not speakable, AI unchecked, unsupported
                    // context) resets the menu instead.
                    c.reset();
                }
                c.active = false;
                c.pending = false;
            }
        } else if (String.valueOf(2).equals(id)) {
            ToneMenu m = ToneMenu.getInstance();
            m.stopMenu();
            ReaderLauncher.getInstance().started = false;
            PlaybackSession.getInstance().exitReader();
        } else if (String.valueOf(1).equals(id)) {
            ToneMenu.getInstance().stopMenu();
        }
    }

    public void updateBook(ReadProgress book) {
        TtsEngineHolder.getInstance().loadBook(book);
    }

    /**
     * 检查指定段落是否正在朗读。
     *
     * <p>判断规则：当前正在语音朗读、设备支持、阅读器已打开书籍，
     * 且该段落位于当前朗读页的起止位置之间。</p>
     *
     * @param chapter  段落所属章节
     * @param paragraphIndex 段落索引
     * @return 段落正在朗读返回 true，否则返回 false
     */
    public boolean isReadingAt(ItemGroup chapter, int paragraphIndex) {
        boolean svc = PlaybackSession.getInstance().isVoicePlaying();
        boolean res = false;
        if (svc && CidUtils.isDeviceSupported()) {
            PlaybackSession state = PlaybackSession.getInstance();
            // The paragraph is matched only when a book is open and the session's reader class is
            // FBReader.
            boolean ready = state.getCurrentBook() != null && "org.geometerplus.android.fbreader.FBReader".equals(state.readerClassName);
            if (ready) {
                ReaderLauncher launcher = ReaderLauncher.getInstance();
                if (launcher.currentPage != null) {
                    ChapterList position = new ChapterList(chapter);
                    position.setPosition(paragraphIndex, 0);
                    // Paragraph position (index, 0) must lie within the current page, with both
                    // ends inclusive.
                    if (position.isAtOrAfter(launcher.currentPage.startPosition) && launcher.currentPage.endPosition.isAtOrAfter(position)) {
                        res = true;
                    }
                }
            }
        }

        return res;
    }

    public void pauseSpeech() {
        VoiceMessages.getInstance().exitVoiceMessage();
    }

    //重新启动语音播放到当前位置
    public void restartSpeech() {
        int chapterIndex = TtsEngineHolder.getInstance().currentIndex;
        String chapterText = TtsEngineHolder.getInstance().currentPositionText();
        PlaybackSession.getInstance().startPlayback(chapterIndex, chapterText);
    }

    /**
     * 刷新阅读器菜单。
     */
    public void stopPlayback() {
        MenuController menu = ReaderHelper.getMenuController();
        if (menu != null) {
            menu.refreshMenu();
        }
    }

    public boolean isVoiceEnabled() {
        String in = VoiceMessages.getInstance().isInBackMessage();
        boolean res;
        try {
            // parseBoolean gives true only for "true" in any case. A null string gives false.
            res = Boolean.parseBoolean(in);
        } catch (Exception e) {
            res = false;
        }

        return res;
    }

    /**
     * 检查当前是否正在语音播放。
     * @return 正在播放返回 true，否则返回 false
     */
    public boolean isBookOpen() {
        return PlaybackSession.getInstance().isVoicePlaying();
    }

    public boolean isSettingEnabled() {
        String flag = VoiceMessages.getInstance().isVoicePlayingMessage();
        if (!TextUtils.isEmpty(flag)) {
            try {
                return Boolean.parseBoolean(flag);
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    /**
     * 正在语音播放时重置朗读启动器。
     */
    public void syncPosition() {
        PlaybackSession state = PlaybackSession.getInstance();
        if (state.isVoicePlaying()) {
            ReaderLauncher l = ReaderLauncher.getInstance();
            l.reset();
        }
    }

    /**
     * 跳转到下一章并朗读。
     * <p>递增当前章节索引，调用引擎加载并通知新的章节索引。</p>
     */
    public void nextSentence() {
        TtsEngineHolder engine = TtsEngineHolder.getInstance();
        // No upper bound is checked here. Past the last chapter, the load fails and
        // ChapterCallback handles it.
        int next = engine.currentIndex + 1;
        engine.speakAt(next);
        engine.notifyIndex(next);
    }

    /**
     * 跳转到上一章并朗读。
     * <p>递减当前章节索引（不低于0），调用引擎加载并通知新的章节索引。</p>
     */
    public void previousSentence() {
        TtsEngineHolder engine = TtsEngineHolder.getInstance();
        int prev = engine.currentIndex - 1;
        // At chapter 0 nothing happens.
        if (prev >= 0) {
            engine.speakAt(prev);
            engine.notifyIndex(prev);
        }
    }

    /**
     * 退出阅读器并重置所有语音播放状态。
     * <p>退出阅读模式 → 通知阅读位置 → 清除缓存 →
     * 释放 TtsEngineHolder 为 null → 清除 ReaderLauncher 状态 →
     * 重置 VoiceMessages 及所有语音 Handler。</p>
     */
    public void reset() {
        // The reader is exited first. The holder's position is then read while it still has its
        // engine and the launcher's page.
        PlaybackSession.getInstance().exitReader();
        TtsEngineHolder engine = TtsEngineHolder.getInstance();
        int chapterIndex = engine.currentIndex;
        String pos = engine.currentPositionText();
        // The engine receives the last reading position before it is reset below.
        engine.notifyPosition(chapterIndex, pos);
        PlaybackSession s = PlaybackSession.getInstance();
        if (s.chapterCache != null) {
            s.chapterCache.clear();
        }
        s.currentBook = null;
        // Dropping the singleton makes the next getInstance build an empty session.
        PlaybackSession.instance = null;
        // A fresh holder is only created after the instance is cleared below, so this still
        // reaches the old engine.
        VoiceBookController sender = TtsEngineHolder.getInstance().ttsEngine;
        if (sender != null) {
            sender.reset();
        }
        // The next getInstance creates a holder with no engine and the default currentIndex.
        TtsEngineHolder.instance = null;
        ReaderLauncher launcher = ReaderLauncher.getInstance();
        launcher.currentChapter = null;
        launcher.currentPage = null;
        ReaderLauncher.current = null;
        SpeechSessionManager.getInstance().release();
        VoiceMessages.getInstance().reset();
        VoiceQueryHandler.getInstance().reset();
        VoiceMessageHandler.getInstance().reset();
    }

    /**
     * 发送当前朗读页索引对应的语音设置变更消息。
     */
    public void pausePlayback() {
        TtsEngineHolder.getInstance().savePosition();
    }

    public void scheduleSpeechStart() {
        Runnable task = new BookInfoUpdater(this);
        TaskDispatcher.schedule(task, 0L);
    }

    public void saveState() {
        // Captured from the holder in this order and later consumed by BookInfoUpdater via
        // scheduleSpeechStart.
        chapterText = TtsEngineHolder.getInstance().currentPositionText();
        chapterIndex = TtsEngineHolder.getInstance().currentIndex;
        chapterTitle = TtsEngineHolder.getInstance().currentText();
    }

    public void refreshReader() {
        if (ReaderHelper.getReaderCore() != null) {
            FBReader activity = ReaderHelper.getFbReader();
            if (activity != null) {
                activity.repaintPage();
            }
        }
    }

    public void onPlayerStopped() {
        VoiceMessages.getInstance().startToOpenPlayerMessage();
    }
}
