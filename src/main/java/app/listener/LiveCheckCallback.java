/*
 * Handles the live-watch check response. On a positive result it tells the host app's ad listener
 * that the reward is verified. When the server asks for it, it also shows a reward popup driven by
 * a countdown timer.
 */
package app.listener;

import com.meltara.speech.dialog.RewardPopupDialog;
import com.meltara.speech.page.LiveVideoActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import api.callback.HttpCallback;

import app.dialog2.PopupCountDownTimer;

public class LiveCheckCallback extends HttpCallback {
    public final LiveVideoActivity activity;

    public LiveCheckCallback(LiveVideoActivity liveVideoActivity) {
        this.activity = liveVideoActivity;
    }

    @Override
    public void onSuccess(Object data) {
        LiveCheckResult liveCheckResult2 = (LiveCheckResult) data;
        if (liveCheckResult2.isResult()) {
            // The SDK-level listener is optional; without one, verification is skipped but the
            // popup can still appear.
            if (SpeechVoiceManager.getVoiceManager().getVoiceAdListener() != null) {
                VoiceAdListener voiceAdListener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
                SingleAdDetailResult adDetail = this.activity.adDetail;
                voiceAdListener.onRewardVerify(adDetail.logId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
            }
            // Only a showPopup value of exactly 1 shows the popup; any other value grants the
            // reward with no popup.
            if (liveCheckResult2.getShowPopup() == 1) {
                RewardPopupDialog rewardPopupDialog = new RewardPopupDialog(this.activity);
                SingleAdDetailResult singleAdDetailResult = this.activity.adDetail;
                AdReward reward = RewardConverter.getReward(singleAdDetailResult.rewardMap, singleAdDetailResult.rewardConfig, singleAdDetailResult.icpmOne, 1, singleAdDetailResult.isMultipleReward());
                rewardPopupDialog.rewardView.setText(reward.getRewardInfo());
                // The timer is set for 3000 ms in 1000 ms steps. It is created before show() but
                // started only after the dialog is on screen.
                rewardPopupDialog.countDownTimer = new PopupCountDownTimer(rewardPopupDialog, 3000L, 1000L);
                rewardPopupDialog.show();
                rewardPopupDialog.countDownTimer.start();
            }
        }
    }
}
