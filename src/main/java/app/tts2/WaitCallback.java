/*
 * Callback used by TtsEngineHolder.waitForIndex. Both outcomes set waiting, which ends the polling
 * loop, and paused records whether the chapter loaded (true) or failed (false).
 */
package app.tts2;

import app.voicebook.VoiceCallback;

public class WaitCallback implements VoiceCallback {
    public final TtsEngineHolder controller;

    public WaitCallback(TtsEngineHolder controllerRef) {
        controller = controllerRef;
    }

    @Override
    public void onProgress(int percent, int chapterIndex) {
        TtsEngineHolder engine = controller;
        engine.waiting = true;
        // A failed load reports false to waitForIndex.
        engine.paused = false;
    }

    @Override
    public void onChapterReady(int chapterIndex) {
        TtsEngineHolder engine = controller;
        engine.waiting = true;
        // A ready chapter makes waitForIndex return true.
        engine.paused = true;
    }
}
