/*
 * Handles a successful reward request from the live page by passing the activity's ad detail, its
 * log id, its first icpm value and its multiple-reward flag, to the app-wide voice ad listener as
 * a verified reward of 1.
 */
package app.listener;

import com.meltara.speech.page.LiveVideoActivity;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import api.callback.HttpCallback;

/**
 * The live page's reward request answered: the ad listener is told of the reward.
 */
public class RewardCallback extends HttpCallback {
    public final LiveVideoActivity activity;

    public RewardCallback(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
        // With no listener registered, the reward is dropped without notice.
        if (listener != null) {
            listener.onRewardVerify(activity.adDetail.logId, activity.adDetail.icpmOne, 1, activity.adDetail.isMultipleReward());
        }
    }
}
