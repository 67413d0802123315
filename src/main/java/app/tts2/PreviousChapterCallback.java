/*
 * Callback for preloading the preceding chapter. A successful load enables the previous button,
 * and a failed load leaves the button unchanged.
 */
package app.tts2;

import app.voice.VoiceMessages;
import app.voicebook.VoiceCallback;

/**
 * 加载上一章回调。
 */
public class PreviousChapterCallback implements VoiceCallback {

    public PreviousChapterCallback(TtsEngineHolder controller) {
    }

    @Override
    public void onChapterReady(int index) {
        VoiceMessages controller = VoiceMessages.getInstance();
        controller.isPreviousEnabledMessage(true);
    }

    @Override
    public void onProgress(int percent, int chapterIndex) {
    }
}
