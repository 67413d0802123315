package trial;

import app.reader.render.TtsManager;
import app.velrora.AdResultListener;
import novel.voice.VoiceController;

/**
 * The reward ad was watched: grants its seconds of multi-role listening and carries on reading aloud.
 */
public class MultiRoleRewardSuccessCallback implements AdResultListener {

    @Override
    public void accept(Object content) {
        // MultiRoleReward.current must be set before the ad is shown. The time is saved before
        // voice resumes.
        TtsManager.getInstance().saveLeftTime(false, MultiRoleReward.current);
        VoiceController.getInstance().resumeVoice();
    }
}
