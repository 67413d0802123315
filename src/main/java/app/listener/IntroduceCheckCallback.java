/*
 * Receives the result of an interaction check on the introduce page and updates its draw progress.
 * On error it clears the checking flag and, unless the reward is already verified, shows the error
 * message as a toast. On success, and only before the reward is verified, it stores the user's
 * count, updates labels and the progress bar and rebinds the action button. When the server
 * reports success it marks the reward verified, notifying the SDK listener if one is set.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;

import app.ad.action.ToastUtils;
import api.callback.HttpCallback;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

public class IntroduceCheckCallback extends HttpCallback {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceCheckCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        SpeechVoiceIntroduceWebViewActivity.setChecking(activity, false);
        if (!activity.rewardVerified) {
            ToastUtils.showToastIfEnabled(error.msg, false);
        }
    }

    @Override
    public void onSuccess(Object data) {
        final InteractCheckResult result = (InteractCheckResult) data;
        SpeechVoiceIntroduceWebViewActivity activity = this.activity;
        if (!activity.rewardVerified) {
            // The tip names the next draw: with a user count of 2 it asks for draw number 3.
            int timesPlusOne = result.getUserTimes() + 1;
            activity.userTimes = result.getUserTimes();
            activity.drawTipText.setText(String.format("点我抽第%d次", timesPlusOne));
            if (result.isAdvertIsSuccess()) {
                // Setting rewardVerified before notifying makes later success callbacks skip all
                // updates and error callbacks skip the toast, so the reward is reported once.
                activity.rewardVerified = true;
                if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                    SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(
                            activity.adDetail.openLogId,
                            activity.adDetail.icpmOne, 1,
                            activity.adDetail.isMultipleReward());
                }
                activity.onRewardSuccess();
            } else {
                // On a check that has not yet won, a countdown runnable is posted on the root view
                // for 3000 ms and kept on the activity.
                activity.countdownRunnable = new CountdownRunnable(activity);
                activity.rootView.postDelayed(activity.countdownRunnable, 3000);

                activity.guideView.setVisibility(View.GONE);
                activity.actionButton.setBackgroundResource(R.drawable.xlx_voice_web_view_introduce_button);
                activity.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
                // For a user count of 2 and 5 needed times the text reads 2/5.
                activity.progressText.setText(String.format("%d/%d",
                        activity.userTimes, result.getNeedTimes()));
            }
            // These steps run on both branches, so even after a reward success the button is
            // relabelled to keep drawing and given a fresh click listener.
            activity.progressBar.setProgress(activity.userTimes);
            activity.actionButton.setText("继续抽奖");
            activity.actionButton.setOnClickListener(new IntroduceClickListener(activity));
        }
    }

}
