/*
 * Follows playback of the no-reading reward voice on the single-enter activity. When playback
 * ends, it detaches itself and schedules the reward count animation, which runs from the start
 * reward count to the final reward count.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.view.View;

import app.ad.action.FormatUtils;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

/**
 * 免阅读语音播放监听
 */
public class RewardAudioListener implements IAudioListener {

    public final RewardEnterCallback callback;

    public RewardAudioListener(RewardEnterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int errorCode) {
        // A nonzero errorCode re-enables the button; a clean finish leaves the button as it is.
        if (errorCode != 0) {
            SpeechVoiceMultipleRewardSingleEnterActivity.setButtonEnabled(callback.activity, true);
        }

        // Cleared so that later playback does not call back into this listener.
        callback.activity.audioPlayer.setAudioListener(null);
        // Scheduled through audioScheduler with a delay of 0 rather than run inline.
        callback.activity.audioScheduler.runAfter(callback.activity.audioPlayer, 0, () -> showRewardAnimation(callback.activity));
    }

    public static void showRewardAnimation(SpeechVoiceMultipleRewardSingleEnterActivity activity) {
        activity.rewardLayout.setVisibility(View.VISIBLE);

        float rewardCount = activity.rewardInfo.getRewardCount();
        // 是否为完整数
        boolean wholeNumber = FormatUtils.isWholeNumber(rewardCount);

        // Animates from the starting reward count to the final one in 800 ms.
        // RewardValueUpdateListener shows each frame, and EnterAnimationEndListener2 handles the
        // end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(activity.getStartRewardInfo().getRewardCount(), rewardCount);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new RewardValueUpdateListener(activity, wholeNumber));
        valueAnimator.addListener(new EnterAnimationEndListener2(activity));
        valueAnimator.start();
    }
}
