package trial;

import app.reader.render.TtsManager;
import app.velrora.AdResultListener;
import novel.voice.VoiceController;

/**
 * The reward ad was watched: grants its seconds of free listening and carries on reading aloud.
 */
public class FreeRewardSuccessCallback implements AdResultListener {

    @Override
    public void accept(Object content) {
        // FreeTrialReward.current must be set before the ad is shown. The time is saved before
        // voice resumes.
        TtsManager.getInstance().saveLeftTime(false, FreeTrialReward.current);
        VoiceController.getInstance().resumeVoice();
    }
}
