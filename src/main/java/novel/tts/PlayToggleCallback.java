/*
 * Answers any result from the play toggle: if the free-trial manager reports that an unlock is
 * needed, it shows the unlock dialog on the presenter's activity, otherwise it resumes voice
 * playback.
 */
package novel.tts;

import novel.voice.VoiceController;
import trial.FreeTrialManager;
import tts2.ResultCallback;

public class PlayToggleCallback extends ResultCallback {

    public final VoicePresenter host;

    public PlayToggleCallback(VoicePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onResult(Object result) {
        // The result object is not read; only the trial state decides the branch.
        boolean handled = FreeTrialManager.getInstance().needsUnlock(true);
        if (handled) {
            FreeTrialManager.getInstance().showUnlockDialog(host.actionHandler.getActivity());
        } else {
            VoiceController.getInstance().resumeVoice();
        }
    }
}
