/*
 * Handles the experience page info reply for the single-enter activity. On success it stores the
 * page info, shows its enter tip and plays the no-reading reward voice, attaching
 * RewardAudioListener first when reward animation is enabled. On error it re-enables the button.
 */
package app.listener;

import api.callback.HttpCallback;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

/**
 * 体验页信息回调，展示进入提示并播放语音
 */
public class RewardEnterCallback extends HttpCallback {

    public final SpeechVoiceMultipleRewardSingleEnterActivity activity;

    public RewardEnterCallback(SpeechVoiceMultipleRewardSingleEnterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        SpeechVoiceMultipleRewardSingleEnterActivity.setButtonEnabled(activity, true);
    }

    @Override
    public void onSuccess(Object o) {
        ExperienceAdvertPageInfo result = (ExperienceAdvertPageInfo) o;
        activity.pageInfo = result;
        activity.enterTipText.setText(result.getEnterTip());
        if (activity.rewardAnimationEnabled) {
            // Set before play so that the end of this playback reaches the reward listener.
            activity.audioPlayer.setAudioListener(new RewardAudioListener(this));
        }
        // The voice plays even when reward animation is off; in that case no listener from this
        // callback is attached.
        activity.audioPlayer.play(result.getVoiceUrlNoReadingReward());
    }

}
