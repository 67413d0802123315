/*
 * Handles the server's answer to a live-ad watch check. A passing result notifies the SDK reward
 * listener if one is set, stops the guide animation, opens the success dialog with the ad detail
 * and finishes the live-ad screen with a fade. A failing result shows how many seconds are still
 * needed and shakes the tip text.
 */
package app.listener;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import api.callback.HttpCallback;

import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

public class LiveAdCheckCallback extends HttpCallback {

    public final SpeechVoiceLiveAdActivity activity;

    public LiveAdCheckCallback(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        LiveCheckResult result = (LiveCheckResult) data;
        if (result.isResult()) {
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
                // The open log id becomes a string by concatenation before it goes to
                // onRewardVerify.
                String logId = "" + activity.adDetail.openLogId;
                SingleAdDetailResult adDetail = activity.adDetail;
                voiceAdListener.onRewardVerify(logId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
            }
            activity.guideView.clearAnimation();
            activity.guideView.setVisibility(View.INVISIBLE);
            SingleAdDetailResult detail = activity.adDetail;
            final Intent intent = new Intent(activity, LiveAdSuccessDialog.class);
            intent.putExtra("data", detail);
            activity.startActivity(intent);
            activity.finish();
            // Called after finish, this sets the fade used as the screen closes.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Returning here keeps the not-yet-passed branch from running.
            return;
        }
        int second = result.getNeedSecond();
        // The ${duration} placeholder in the template is replaced by the needed seconds, e.g. 15.
        String text = activity.needSecondTemplate.replace("${duration}", String.valueOf(second));
        activity.tipText.setText(text);
        // CycleInterpolator(2) swings the text about its start, up to 10 px each way, two cycles
        // per run; repeat count 1 plays the 1000 ms run twice.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(
                activity.tipText, "translationX", 0f, 10f);
        animator.setInterpolator(new CycleInterpolator(2));
        animator.setRepeatCount(1);
        animator.setDuration(1000);
        animator.start();
    }

}
