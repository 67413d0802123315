/*
 * Speaks the active free trial's tip text as a TTS tip message, and does nothing when no trial is
 * active; the constructor ignores its callback argument.
 */
package novel.tts;

import common.StringChecks;
import novel.voice.VoiceController;
import trial.FreeTrialManager;

public class ReaderNotifyTask implements Runnable {

    @Override
    public void run() {
        FreeTrialManager state = FreeTrialManager.getInstance();
        if (state.currentTrial != null) {
            VoiceController.getInstance().playMessage(
                    StringChecks.TTS_TIP, state.currentTrial.tipText);
        }
    }

    public ReaderNotifyTask(TtsFreeTrialCallback callback) {
    }
}
