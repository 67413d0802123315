/*
 * Process-wide singleton that drives read-aloud. Stop, pause, resume and chapter-step calls wrap
 * their work in this package's Runnable classes and hand it to NovelStatUtils.postToExecutor. Work
 * on the reader side goes out as EventBus messages, and questions to the reader go through
 * ConfigStore. It shares ReaderState's player, play state and current book with those runnables.
 * It also keeps its own saved position, so that playMessage, through saveState, and a later
 * startVoiceFromSaved can restart where a message interrupted. Chapter steps first pass
 * checkNetwork, which refuses them when offline and the reader has no data for the target chapter.
 */
package novel.voice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.novel.ui2.Logger;
import app.reading.chapter.ChapterStatus;
import app.reading.player.PlayState;
import app.reading.progress.ReadProgress;
import app.ui.toast.NovelToast;
import app.rewardvideo.NovelStatUtils;
import app.tts.TtsPlayer;
import model.BookInfo;
import telrevo.TelreVoHelper;
import bus.ConfigStore;
import bus.EventBus;
import callbacks.WebActionHandler;
import lifecycle.ReaderLifecycleHandler;
import novel.util.NovelUtil;
import reader.ReaderLifecycleDispatcher;
import repository.BookRepository;
import status.StatusHelper;

import org.json.JSONObject;

public class VoiceController {
    public static VoiceController instance;

    /**
     * Cleared by releaseVoice and ResetStateRunnable; it is separate from ReaderState.playState,
     * which is what isPlayingState reads.
     */
    public boolean isPlaying;
    /**
     * Starts true, so isVoiceEnabled holds regardless of TelreVoHelper until something clears it.
     */
    public boolean autoPlay = true;
    public WeakReference activityRef;
    public ReaderLifecycleHandler playerCallback;
    public boolean isVoiceRequested;
    public boolean isResumed;
    public boolean ready;
    /**
     * Guards the saved fields below: saveState fills them only while this is false, and
     * startVoiceFromSaved consumes them and resets it, so a second saveState before a restart
     * keeps the first position.
     */
    public boolean hasSavedState;
    /**
     * Holds -1 when the reader gave no index; startVoiceFromSaved then keeps the book's own
     * chapter index.
     */
    public int savedChapterIndex;
    public String savedChapterId;
    /**
     * Taken from getTextSizeBefore and written into the book's chapterOffset on restart; null or
     * empty leaves the offset alone.
     */
    public String savedTextSize;

    /**
     * Each construction adds its ReaderLifecycleHandler to ReaderLifecycleDispatcher's listeners;
     * going through getInstance keeps that to one registration.
     */
    public VoiceController() {
        this.isPlaying = false;
        this.isVoiceRequested = false;
        this.isResumed = false;
        this.ready = false;
        if (playerCallback == null) {
            this.playerCallback = new ReaderLifecycleHandler();
        }
        ReaderLifecycleDispatcher.getInstance().listeners.add(playerCallback);
        NovelStatUtils.doNothing();
        NovelStatUtils.isEnabled();
        NovelStatUtils.doNothing();
        NovelStatUtils.isEnabled();
        autoPlay = true;
    }

    public static VoiceController getInstance() {
        if (instance == null) {
            // 只有第一次才需要锁
            synchronized (VoiceController.class) {
                if (instance == null) {
                    instance = new VoiceController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once while isFbReaderActive is true, leaving the playing flag, the activity
     * reference and auto-resume untouched.
     */
    public void releaseVoice() {
        if (NovelUtil.isFbReaderActive()) return;
        isPlaying = false;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        TtsPlayer.getInstance().setAutoResume(false);
    }

    public void cancelPlayback() {
        if (isVoiceEnabled()) {
            TtsPlayer.getInstance().release();
        }
    }

    /**
     * Each of the next four methods wraps its work in a new runnable bound to this controller and
     * passes it to NovelStatUtils.postToExecutor.
     */
    public void stopVoice() {
        NovelStatUtils.postToExecutor(new StopRunnable(this));
    }

    public void resetVoice() {
        NovelStatUtils.postToExecutor(new ResetStateRunnable(this));
    }

    public void stopPlaying() {
        NovelStatUtils.postToExecutor(new PausePlayingRunnable(this));
    }

    public void resumeVoice() {
        NovelStatUtils.postToExecutor(new ResumeRunnable(this));
    }

    /**
     * Checks the chapter after the current one: current 4 checks 5, and a missing index (-1)
     * checks 0.
     */
    public void playNextChapter() {
        int currentIndex = ReaderState.getInstance().getChapterIndex();
        if (!checkNetwork(currentIndex + 1)) {
            return;
        }
        NovelStatUtils.postToExecutor(new NextChapterRunnable(this));
    }

    /**
     * Checks the chapter before the current one: current 4 checks 3, and a missing index (-1)
     * checks -2.
     */
    public void playPreviousChapter() {
        int currentIndex = ReaderState.getInstance().getChapterIndex();
        if (!checkNetwork(currentIndex - 1)) {
            return;
        }
        NovelStatUtils.postToExecutor(new PreviousChapterRunnable(this));
    }

    public BookInfo getPayPreviewChapter() {
        Object result = ConfigStore.getInstance().query("READER_GET_MSG_PAY_PREVIEW_CHAPTER", null);
        return (result == null || !(result instanceof BookInfo)) ? null : (BookInfo) result;
    }

    /**
     * With a player, it sets the chapter name as button text when there is one, enables the player
     * by whether the current book is cached, and selects PLAYING. Even with a null player, it
     * marks the singleton resumed and sets playState to PLAYING before notifying.
     */
    public void syncPlayer(WebActionHandler player) {
        if (player != null) {
            String chapterName = ReaderState.getInstance().getChapterName();
            if (!TextUtils.isEmpty(chapterName)) {
                player.setButtonText(chapterName);
            }
            ReadProgress book = ReaderState.getInstance().currentBook;
            boolean cached = BookRepository.getInstance().isCached(book);
            player.setEnabledState(cached);
            player.setSelectedItem(PlayState.PLAYING);
        }
        getInstance().isResumed = true;
        ReaderState.getInstance().playState = PlayState.PLAYING;
        notifyPlayerState(player);
    }

    public void notifyPlayerState(WebActionHandler player) {
        if (player != null) {
            String chapterId = ReaderState.getInstance().getChapterId();
            if (TextUtils.isEmpty(chapterId)) {
                return;
            }
            // Availability needs a non-null, valid status, so an invalid status maps to 1 and no
            // status to -1. The flag passed with it is hasChapterContent, that is, whether the TTS
            // config is enabled.
            ChapterStatus status = StatusHelper.getStatus(chapterId);
            boolean isAvailable = status != null && status.valid;
            ChapterStatus actualStatus = StatusHelper.getStatus(chapterId);
            // 可用为0，无状态为-1，其余为1
            int state = isAvailable ? 0 : (actualStatus == null ? -1 : 1);
            player.setItemChecked(state, ReaderState.getInstance().hasChapterContent());
        }
    }

    /**
     * The assignment sits inside the call, so playState becomes REFRESHING only when a player
     * exists; without one, playState keeps its value.
     */
    public void refreshVoice() {
        WebActionHandler player = ReaderState.getInstance().player;
        if (player != null) {
            player.setSelectedItem(ReaderState.getInstance().playState = PlayState.REFRESHING);
        }
    }

    public void updateChapterName() {
        WebActionHandler player = ReaderState.getInstance().player;
        if (player != null) {
            String chapterName = ReaderState.getInstance().getChapterName();
            if (!TextUtils.isEmpty(chapterName)) {
                player.setButtonText(chapterName);
            }
        }
    }

    public boolean isPlayingState() {
        return ReaderState.getInstance().isPlaying();
    }

    public void resumePlaying() {
        NovelStatUtils.postToExecutor(new ResumePlayRunnable(this));
    }

    public void gotoPosition() {
        if (ReaderState.getInstance().isSameBook()) {
            EventBus.getInstance().post("READER_MSG_GOTO_POSITION", null);
        }
    }

    public void storePosition() {
        EventBus.getInstance().post("READER_MSG_STORE_POSITION", null);
    }

    public void repaintIfSameBook() {
        if (ReaderState.getInstance().isSameBook() && ReaderState.getInstance().isWordInPageValue()) {
            EventBus.getInstance().post("READER_MSG_RESET_AND_REPAINT", null);
        }
    }

    /**
     * The saved state is consumed even without a current book, so a later call does nothing until
     * saveState runs again. With a book, it posts a stop and patches the index, offset and chapter
     * id from the saved values, skipping -1 and empty ones. It then restarts voice from the book's
     * JSON.
     */
    public void startVoiceFromSaved() {
        if (!hasSavedState) return;
        hasSavedState = false;
        ReadProgress book = ReaderState.getInstance().currentBook;
        if (book != null) {
            stopVoice();
            int index = savedChapterIndex;
            if (index >= 0) {
                book.chapterIndex = index;
            }
            if (!TextUtils.isEmpty(savedTextSize)) {
                book.chapterOffset = savedTextSize;
            }
            if (!TextUtils.isEmpty(savedChapterId)) {
                book.chapterId = savedChapterId;
            }
            String text = book.toJson().toString();
            EventBus.getInstance().post("READER_MSG_TYPE_START_VOICE", text);
        }
    }

    /**
     * Makes the reader's book info current, mirroring it into BookRepository as setCurrentBook
     * would, and starts voice; when the reader gives no info, nothing happens.
     */
    public void loadBookAndStart() {
        ReadProgress info = ReaderState.getInstance().getReadBookInfo();
        if (info != null) {
            ReaderState.getInstance().currentBook = info;
            BookRepository.getInstance().setCurrent(info);
            startVoice();
        }
    }

    public void onVoiceReady() {
    }

    /**
     * Does nothing without a current book; otherwise it posts the start, has the player watch the
     * network again, marks resumed and shows refreshing.
     */
    public void startVoice() {
        ReadProgress book = ReaderState.getInstance().currentBook;
        if (book != null) {
            String text = book.toJson().toString();
            EventBus.getInstance().post("READER_MSG_TYPE_START_VOICE", text);
            TtsPlayer.getInstance().networkProcessor.register();
            this.isResumed = true;
            refreshVoice();
        }
    }

    /**
     * Saves the position first so startVoiceFromSaved can return to it, then marks PAUSE_PLAYING.
     * A failed put is printed, and the event still goes out with whatever fields were set.
     */
    public void playMessage(String id, String message) {
        getInstance().saveState();
        ReaderState.getInstance().playState = PlayState.PAUSE_PLAYING;
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getInstance().post("READER_MSG_PLAY_MESSAGE", json.toString());
    }

    public void showOldVoice() {
        EventBus.getInstance().post("READER_MSG_START_OLD_VOICE", null);
    }

    public boolean isVoiceEnabled() {
        return autoPlay || TelreVoHelper.enabled;
    }

    /**
     * Blocks only when the network is down and the reader has no data for the target chapter: it
     * then shows a toast, stores the position, posts a pause and returns false. Online, or offline
     * with data, it returns true.
     */
    public final boolean checkNetwork(int chapterIndex) {
        if (!NovelStatUtils.isNetworkAvailable(TelreVoHelper.getAppContext())
                && !getInstance().hasNextData(chapterIndex)) {
            NovelToast.makeText(TelreVoHelper.getAppContext(), "网络已断开，请检查网络设置").show(false);
            getInstance().pauseAndSave();
            return false;
        }
        return true;
    }

    /**
     * Posts a STORE_POSITION event before queueing PauseRunnable; checkNetwork and the audio focus
     * listener use this on failure or focus loss.
     */
    public void pauseAndSave() {
        storePosition();
        NovelStatUtils.postToExecutor(new PauseRunnable(this));
    }

    public void pauseEngine() {
        TtsPlayer.getInstance().onPlayFinished();
    }

    /**
     * Passes the chapter total time on only when a player UI exists and the total is positive, so
     * the -1 for no answer is ignored; StringChecks' default counts only if positive.
     */
    public void seekToSavedTime() {
        if (ReaderState.getInstance().player != null) {
            int totalTime = ReaderState.getInstance().getChapterTotalTime();
            if (totalTime > 0) {
                TtsPlayer.getInstance().setDurationSeconds(totalTime);
            }
        }
    }

    /**
     * Reads text size, index and id from the reader at the first save; later calls change nothing
     * until startVoiceFromSaved resets the flag.
     */
    public void saveState() {
        if (!hasSavedState) {
            hasSavedState = true;
            savedTextSize = ReaderState.getInstance().getTextSizeBefore();
            savedChapterIndex = ReaderState.getInstance().getChapterIndex();
            savedChapterId = ReaderState.getInstance().getChapterId();
        }
    }

    /**
     * This and the two binding methods below log any exception from the TTS player as text and
     * swallow it, so binding does not throw to the caller.
     */
    public void bindContext(Context context) {
        try {
            TtsPlayer.getInstance().onAttach(context);
        } catch (Exception e) {
            Logger.logMessage(e.toString());
        }
    }

    public void bindActivity(Activity activity) {
        try {
            TtsPlayer.getInstance().onActivityCreated(activity);
        } catch (Exception e) {
            Logger.logMessage(e.toString());
        }
    }

    public void unbindContext(Context context) {
        try {
            TtsPlayer.getInstance().onDetach(context);
        } catch (Exception e) {
            Logger.logMessage(e.toString());
        }
    }

    public void setVoiceRequested(boolean flag) {
        this.isVoiceRequested = flag;
    }

    public void hideMainMenu() {
        EventBus.getInstance().post("READER_MSG_HIDE_MAIN_MENU_VIEW", null);
        cancelPlayback();
    }

    /**
     * Sends the index as a string; any answer but a Boolean counts as no data, which makes
     * checkNetwork block when offline.
     */
    public boolean hasNextData(int chapterIndex) {
        Object result = ConfigStore.getInstance().query("READER_GET_HAS_NEXT_DATA", String.valueOf(chapterIndex));
        return result instanceof Boolean ? (boolean) result : false;
    }

    /** Set while the player restarts for a theme change. */
    public boolean themeChange;

    public void setThemeChange(boolean themeChange) {
        this.themeChange = themeChange;
    }
}
