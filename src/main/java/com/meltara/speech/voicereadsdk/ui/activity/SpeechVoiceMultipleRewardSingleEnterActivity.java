/*
 * Entry page of the multi-reward "try the app" task. onCreate reads the page info and expiry time
 * from the intent, computes the reward from adDetail through RewardConverter, and sets up one
 * audio strategy under two field names. It then slides the content in over 300 ms and requests the
 * experience page info, whose answer goes to RewardEnterCallback. The download button starts
 * disabled. setEnterAnimationDone enables or disables it together with the done flag, and
 * buttonEnabled mirrors the button state. AudioScheduler posts delayed steps onto the main thread.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.util.HashMap;

import app.ad.AdServiceClient;
import app.listener.EnterAnimationEndListener;
import app.listener.ExperienceQuitClickListener;
import app.listener.MultipleRewardSingleClickListener;
import app.listener.RewardEnterCallback;

/**
 * The entry of the multi-reward "try the app" task: plays the invitation, counts the reward up and
 * leads to the task page.
 */
public class SpeechVoiceMultipleRewardSingleEnterActivity extends BaseAdActivity {

    public ExperienceAdvertPageInfo advertPageInfo;
    public ExperienceAdvertPageInfo pageInfo;
    public AdReward rewardInfo;
    /**
     * Created non-null, so getStartRewardInfo returns it unless it is later set to null.
     */
    public AdReward startRewardInfo = new AdReward();
    /**
     * -1 when the intent carries no expiry time.
     */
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
    public boolean rewardAnimationEnabled = true;
    public boolean buttonEnabled;
    public boolean enterAnimationDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_single_enter);
        advertPageInfo = (ExperienceAdvertPageInfo) getIntent().getSerializableExtra("EXTRA_ADVERT_PAGE_INFO");
        expandExpiredTime = getIntent().getLongExtra("extra_expand_expired_time", -1);
        rewardInfo = RewardConverter.getReward(adDetail.rewardMap, adDetail.rewardConfig, adDetail.icpmOne, 2, true);
        // Both fields point to one player instance, so the single init here and the single release
        // in onDestroy cover both names.
        audioPlayer = voicePlayer = AudioPlayManager.getAudioStrategy();
        audioPlayer.init(this);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        enterTipText = findViewById(R.id.xlx_voice_tv_tip);
        amountText = findViewById(R.id.xlx_voice_tv_reward_count);
        tipText = findViewById(R.id.xlx_voice_tv_reward);
        rewardLayout = findViewById(R.id.xlx_voice_layout_reward);
        cardView = findViewById(R.id.xlx_voice_cl_content);
        buttonView = findViewById(R.id.xlx_voice_tv_download);
        buttonView.setOnClickListener(new MultipleRewardSingleClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ExperienceQuitClickListener(this));
        // Stays disabled until setEnterAnimationDone(activity, true) runs.
        setButtonEnabled(this, false);

        // The card and button fade in once the page has slid in.
        cardView.setAlpha(0f);
        buttonView.setAlpha(0f);
        // Moves the whole content view from 200 px below to its place in 300 ms; the end listener
        // gets this activity so it can fade in the card and button hidden just above.
        ObjectAnimator enter = ObjectAnimator.ofFloat(findViewById(android.R.id.content), "translationY", 200f, 0f).setDuration(300);
        enter.addListener(new EnterAnimationEndListener(this));
        enter.start();

        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        // The page info is fetched while the slide runs; its result reaches this activity only
        // through RewardEnterCallback.
        client.api.getExperiencePageInfo(client.buildRequestData(params)).enqueue(new RewardEnterCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player set up in onCreate; voicePlayer is the same instance.
        audioPlayer.release(this);
    }

    public static void setButtonEnabled(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean enabled) {
        activity.buttonEnabled = enabled;
        // The null check lets the flag be set even before the button view has been found.
        if (activity.buttonView != null) {
            activity.buttonView.setEnabled(enabled);
        }
    }

    /** Once the reward has counted up, the button leads on. */
    public static void setEnterAnimationDone(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean done) {
        activity.enterAnimationDone = done;
        setButtonEnabled(activity, done);
    }

    /** The reward the count-up starts from. */
    public AdReward getStartRewardInfo() {
        // rewardInfo is returned only if startRewardInfo has been set to null.
        return startRewardInfo != null ? startRewardInfo : rewardInfo;
    }

    /** Runs a step on the main thread once the given delay after the audio has passed. */
    public static class AudioScheduler {
        /**
         * Bound to the main looper, so scheduled actions run on the UI thread whatever thread
         * calls runAfter.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public void runAfter(IAudioStrategy player, long delayMs, Runnable action) {
            handler.postDelayed(action, delayMs);
        }
    }
}
