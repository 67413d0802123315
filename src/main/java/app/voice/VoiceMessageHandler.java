/*
 * Maps READER_* message ids to actions on the voice playback singletons: TtsEngineHolder,
 * VoiceController, PlaybackSession, PlaybackState, ToneMenu and SpeedMenu. handleMessage runs the
 * side effect for the id and reports whether it ended in an early return. When a chapter is
 * synced, VoiceMessages is used to send the new maximum progress back. The handler itself is a
 * lazily created singleton that reset discards.
 */
package app.voice;

import android.text.TextUtils;

import app.reading.progress.ReadProgress;

import app.speedmenu.RewardDialogCallback;
import app.speedmenu.SpeedMenu;
import app.speedmenu.ToneMenu;

import app.tts2.PlaybackSession;
import app.tts2.PlaybackState;
import app.tts2.TtsEngineHolder;
import app.tts2.VoiceController;

import java.util.Map;

import app.voicedata.ChapterEntry;

import app.voicebook.VoiceBookController;

/**
 * 语音消息处理器
 */
public class VoiceMessageHandler {
    /**
     * Null until the first getInstance call and again after reset.
     */
    public static VoiceMessageHandler instance;

    /**
     * Checks once without the lock and again inside it, so concurrent first calls build a single
     * instance.
     */
    public static VoiceMessageHandler getInstance() {
        if (instance == null) {
            synchronized (VoiceMessageHandler.class) {
                if (instance == null) {
                    instance = new VoiceMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理消息；部分消息处理后返回 true，其余返回 false
     */
    public boolean handleMessage(String index, String content) {
        // Never changes; cases that return it directly give true, while cases that break, and
        // unknown ids, reach the final return false.
        boolean handled = true;
        // A null index makes the String switch throw a NullPointerException.
        switch (index) {
            case "READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST":
                TtsEngineHolder.getInstance().updateButtons(TtsEngineHolder.getInstance().currentIndex);
                break;

            case "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE":
                ToneMenu toneMenu = ToneMenu.getInstance();
                // The callback is created on first use and kept on the ToneMenu for later
                // messages.
                if (toneMenu.dialogCallback == null) {
                    toneMenu.dialogCallback = new RewardDialogCallback(toneMenu, null);
                }
                toneMenu.dialogCallback.onRangeChanged(3, 0);
                break;

            case "READER_MEG_DISABLE_TURN_PAGE":
                PlaybackState turnPageState = PlaybackState.getInstance();
                turnPageState.turnPageEnabled = false;
                // Records when page turning was disabled, alongside the flag.
                turnPageState.turnPageDisabledTime = System.currentTimeMillis();
                break;

            case "READER_MSG_START_CHAPTER_INDEX":
                int val = -1;
                // Null or non-numeric content throws NumberFormatException, which is swallowed and
                // leaves val at -1; for example "12" sets position 12, while "abc" or "-3" changes
                // nothing.
                try {
                    val = Integer.parseInt(content);
                } catch (Exception e) {
                }

                if (val >= 0) {
                    VoiceController.getInstance().setPosition(val);
                }
                break;

            case "READER_MEG_CLOSE_READER":
                PlaybackSession.getInstance().closeReader();
                break;

            case "READER_MSG_CHANGE_SYNTHESIZER_DATA":
                ToneMenu.getInstance().updateSynthesizerData(content);
                break;

            case "READER_MEG_PLAY_STATUS_CHANGED":
                VoiceController.getInstance().onMessage(content);
                break;

            case "READER_MSG_PLAY_MESSAGE":
                TtsEngineHolder.getInstance().parseMessage(content);
                break;

            case "READER_MSG_PLAY_PREVIOUS":
                VoiceController.getInstance().previousSentence();
                return handled;
            case "READER_MSG_STORE_POSITION":
                TtsEngineHolder controller = TtsEngineHolder.getInstance();
                int chapterIndex = controller.currentIndex;
                String position = controller.currentPositionText();
                VoiceBookController bookController = controller.ttsEngine;
                // Without a ttsEngine the index and position are read but not stored.
                if (bookController != null) {
                    bookController.updateReadingPosition(chapterIndex, position);
                }
                break;

            case "READER_MSG_PLAY_NEXT":
                VoiceController.getInstance().nextSentence();
                return handled;

            case "READER_MSG_START_OLD_VOICE":
                VoiceController.getInstance().scheduleSpeechStart();
                break;

            case "READER_MSG_SHOW_TONE_MENU":
                // parseBoolean gives true only for "true" in any letter case, so null or any other
                // content hides the tone menu.
                boolean visible = Boolean.parseBoolean(content);
                ToneMenu.getInstance().setToneMenuVisible(visible);
                break;

            case "READER_MSG_SHOW_TTS_SPEED_MENU":
                new SpeedMenu().inflateSpeedControls();
                break;

            case "READER_MSG_RESET_AND_REPAINT":
                PlaybackSession.getInstance().stopSpeechOnly();
                break;

            case "READER_MSG_TYPE_START_VOICE":
                // Null or empty content is ignored, as is JSON that ReadProgress.fromJson turns
                // into null.
                if (!TextUtils.isEmpty(content)) {
                    ReadProgress bookInfo = ReadProgress.fromJson(content);
                    if (bookInfo != null) {
                        VoiceController.getInstance().updateBook(bookInfo);
                    }
                }
                return handled;

            case "READER_MSG_GOTO_POSITION":
                VoiceController.getInstance().restartSpeech();
                break;

            case "READER_MSG_TYPE_RELEASE_ALL":
                VoiceController.getInstance().reset();
                return handled;

            case "READER_MSG_SYNC_CHAPTER_SRCID":
                PlaybackState voiceState = PlaybackState.getInstance();
                // Resetting to -1 first makes the comparison below fire for any found chapter: a
                // duration of 300 gives 60, differs from -1, and sends "60" as the new maximum;
                // when the id is not cached the value stays -1 and nothing is sent.
                voiceState.speechIndex = -1;
                voiceState.syncing = false;
                Map<String, ChapterEntry> chapterCache = PlaybackSession.getInstance().chapterCache;
                // content is the key into the session's chapter cache; a missing cache gives no
                // chapter.
                voiceState.currentChapter = chapterCache != null ? chapterCache.get(content) : null;
                int chapterDuration = voiceState.currentChapter != null ? voiceState.currentChapter.duration / 5 : -1;
                if (chapterDuration != voiceState.speechIndex) {
                    voiceState.speechIndex = chapterDuration;
                    VoiceMessages.getInstance().maxProgressChangedMessage(String.valueOf(chapterDuration));
                }
                return handled;

            case "READER_MSG_SYNC_SPEECH_PROGRESS":
                PlaybackState.getInstance().syncSpeechProgress(content);
                return handled;

            case "READER_MSG_SYNC_WORD_INDEX":
                PlaybackState.getInstance().syncWordIndex(content);
                return handled;

            case "READER_MSG_RELOAD_BOOK":
                TtsEngineHolder.getInstance().closeBook();
                break;

            case "READER_MSG_HIDE_MAIN_MENU_VIEW":
                VoiceController.getInstance().stopPlayback();
                break;

            default:
                break;
        }
        return false;
    }

    public void reset() {
        // Clears the shared static through the instance, so the next getInstance creates a fresh
        // handler.
        this.instance = null;
    }
}
