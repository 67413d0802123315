/*
 * Callback for preloading the following chapter. A successful load enables the next button. A
 * failed load changes nothing, so the button keeps the state that updateButtons gave it.
 */
package app.tts2;

import app.voice.VoiceMessages;
import app.voicebook.VoiceCallback;

/**
 * 加载下一章回调。
 */
public class NextChapterCallback implements VoiceCallback {

    public NextChapterCallback(TtsEngineHolder controllerRef) {
    }

    @Override
    public void onChapterReady(int chapterIndex) {
        VoiceMessages.getInstance().isNextEnabledMessage(true);
    }

    @Override
    public void onProgress(int percent, int chapterIndex) {
    }
}
