package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

/**
 * The entry of the multi-reward "try the app" task: plays the invitation, counts the reward up and
 * leads to the task page.
 */
public class SpeechVoiceMultipleRewardSingleEnterActivity extends AdPlaceholderActivity {

    public ExperienceAdvertPageInfo advertPageInfo;
    public ExperienceAdvertPageInfo pageInfo;
    public AdReward rewardInfo;
    public AdReward startRewardInfo;
    public long expandExpiredTime;
    public IAudioStrategy audioPlayer;
    public IAudioStrategy voicePlayer;
    public final AudioScheduler audioScheduler = new AudioScheduler();
    public TextView amountText;
    public TextView tipText;
    public TextView enterTipText;
    public View cardView;
    public View buttonView;
    public View rewardLayout;
    public boolean rewardAnimationEnabled;
    public boolean buttonEnabled;
    public boolean enterAnimationDone;

    public static void setButtonEnabled(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean enabled) {
        activity.buttonEnabled = enabled;
        if (activity.buttonView != null) {
            activity.buttonView.setEnabled(enabled);
        }
    }

    public static void setEnterAnimationDone(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean done) {
        activity.enterAnimationDone = done;
    }

    /** The reward the count-up starts from. */
    public AdReward getStartRewardInfo() {
        return startRewardInfo != null ? startRewardInfo : rewardInfo;
    }

    /** Runs a step on the main thread once the given delay after the audio has passed. */
    public static class AudioScheduler {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public void runAfter(IAudioStrategy player, long delayMs, Runnable action) {
            handler.postDelayed(action, delayMs);
        }
    }
}
