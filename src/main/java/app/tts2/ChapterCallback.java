/*
 * Callback that TtsEngineHolder.speakFrom passes to the engine for the chapter it is about to
 * read. On success it points ReaderLauncher at the loaded ChapterEntry, builds the player text
 * with PlaybackSession's playlist, settles a pending tone-menu switch, starts speech and asks the
 * engine to preload the neighbouring chapters with their own callbacks. On failure it either
 * reports the error or rolls the holder and launcher back to the chapter that was playing before.
 * Both paths end by refreshing the next and previous buttons.
 */
package app.tts2;

import android.text.TextUtils;

import app.cache.TextModelList;
import store.TtsConfig;
import app.reader.render.TtsManager;
import app.speedmenu.ToneMenu;
import app.voice.VoiceGuideConfig;
import app.voice.VoiceMessages;
import app.voicebook.VoiceBookController;
import app.voicebook.VoiceCallback;
import app.voicedata.ChapterEntry;
import app.voicedata.ChapterMarker;
import io.SpeechSettings;

/**
 * 章节加载回调：
 * - onChapterReady：章节加载成功后设置当前章节、开始朗读并加载相邻章节
 * - onProgress：章节加载失败时的处理
 */
public class ChapterCallback implements VoiceCallback {

    /**
     * The holder that issued the load. The failure path rewrites its currentIndex, and the success
     * path uses its engine for the neighbour preloads.
     */
    public final TtsEngineHolder controller;
    /**
     * The holder's currentIndex from before speakFrom changed it. The failure path restores this
     * chapter.
     */
    public final int index;

    public ChapterCallback(TtsEngineHolder controllerRef, int chapterIndex) {
        controller = controllerRef;
        index = chapterIndex;
    }

    /**
     * 章节加载失败回调：
     * - 错误码为 1 或 2：显示充值菜单
     * - 其他：章节已下架时提示，否则恢复原章节并重新播放
     * 最后更新按钮状态。
     *
     * @param percent 错误码
     * @param chapterIndex 章节索引
     */
    @Override
    public void onProgress(int percent, int chapterIndex) {
        // Codes 1 and 2 only open the charge menu and leave the index and launcher on the chapter
        // that failed. Any other code takes the off-shelf or rollback branch below.
        if (percent != 1 && percent != 2) {
            // isEngineReady is true when ChapterShelfState lists the holder's currentIndex, which
            // by now is the requested chapter, as off shelf. In that case a fixed notice with the
            // off-shelf guide id is sent and no rollback happens.
            if (controller.isEngineReady()) {
                controller.sendId("\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u76f8\u5173\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\u672c\u7ae0\u5df2\u4e0b\u67b6", VoiceGuideConfig.guideTtsIdOffShelf);
            } else {
                // Rollback: speakFrom saved the old chapter into previousChapter and cleared
                // currentChapter, so both the index and the chapter are put back before
                // restartSpeech reads them to move the reader.
                controller.currentIndex = index;
                ReaderLauncher launcher = ReaderLauncher.getInstance();
                launcher.currentChapter = launcher.previousChapter;
                VoiceController.getInstance().restartSpeech();
                VoiceMessages.getInstance().loadChapterFailMessage();
            }
        } else {
            VoiceMessages.getInstance().showChargeMenuMessage();
        }
        // Runs on every failure path. It uses the chapter index the engine reported, not the
        // restored one.
        controller.updateButtons(chapterIndex);
    }

    /**
     * 章节就绪回调：章节加载完成后触发。
     * <p>查找章节数据→设置当前章节→构建播放文本→处理速度菜单状态
     * →发送朗读文本→加载相邻章节（下一章/上一章）→更新按钮状态。</p>
     */
    @Override
    public void onChapterReady(int resolvedIndex) {
        PlaybackSession state = PlaybackSession.getInstance();
        String text = null;
        // Without both the cache and the playlist, text stays null and only updateButtons below
        // runs.
        if (state.chapterCache != null && state.playlist != null) {
            ChapterEntry chapter = state.findChapterById(resolvedIndex);
            ReaderLauncher launcher = ReaderLauncher.getInstance();
            launcher.currentChapter = chapter;
            ChapterMarker marker = chapter.marker;
            // The page id is set only when the chapter carries a marker. Otherwise the launcher
            // keeps its previous page id.
            if (marker != null) {
                launcher.setPageId(String.valueOf(marker.id));
            }
            text = state.playlist.buildFor(chapter);
        }
        if (!TextUtils.isEmpty(text)) {
            ToneMenu c = ToneMenu.getInstance();
            // A tone switch is pending. It is activated only when the chapter is speakable, time
            // or the setting allows it, and the AI checkbox is on or no manual selection was ever
            // stored.
            if (c.pending) {
                if (TtsEngineHolder.getInstance().isSpeaking()) {
                    TtsConfig s = TtsManager.getInstance().getSettingsInfo();
                    int len_free = TtsManager.getInstance().getFreeTimeLeft(true);
                    int len_pay = TtsManager.getInstance().getFreeTimeLeft(false);
                    // Example: 0 free seconds and 30 paid seconds give 30 > 0, so the first test
                    // passes even with the setting off. getInt returns -1 only when the key is
                    // missing from the NOVEL_SP_READER preferences.
                    if ((len_pay + len_free > 0 || s.enabled) && (TtsManager.getInstance().isAiCheckboxChecked() || -1 == TtsManager.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_last_hand_select_type", -1))) {
                        c.setActive(true);
                        // Writes back the current quality value unchanged, then savePosition sends
                        // a settings-change message built from the launcher's page index.
                        SpeechSettings.setHighQuality(SpeechSettings.isHighQuality());
                        TtsEngineHolder.getInstance().savePosition();
                    }
                }
                // The tone label is refreshed whenever a switch was pending, whether or not it was
                // activated.
                VoiceMessages.getInstance().updateToneTextMessage(ToneMenu.getInstance().getToneText());
            }
            VoiceMessages.getInstance().startVoiceToTtsMessage(text);
            TtsEngineHolder controller = this.controller;
            // Neighbours are preloaded from their start, position 0,0,0.
            String pos = TextModelList.joinPosition(0, 0, 0);
            VoiceBookController sender = controller.ttsEngine;
            if (sender != null) {
                // Both neighbours are requested through the same engine. For chapter 0 the
                // previous request uses index -1, and each callback only enables its button when
                // its chapter loads.
                sender.loadDalvaTec(resolvedIndex + 1, pos, new NextChapterCallback(controller));
                controller.ttsEngine.loadDalvaTec(resolvedIndex - 1, pos, new PreviousChapterCallback(controller));
            }
        }
        // This runs even when no text was built. Its result, taken from the engine's chapter
        // names, can later be overridden by the neighbour callbacks.
        controller.updateButtons(resolvedIndex);
    }

}
