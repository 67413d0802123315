/*
 * Handles a live-check response: on a positive result it notifies the registered ad listener of a
 * verified reward and may show a reward popup.
 */
package animation;

import com.meltara.speech.dialog.RewardPopupDialog;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.live.LiveVideoView;
import app.dialog2.PopupCountDownTimer;
import api.callback.HttpCallback;

public class LiveCheckCallback extends HttpCallback<LiveCheckResult> {

    public final LiveVideoView page;

    public LiveCheckCallback(LiveVideoView page) {
        this.page = page;
    }

    @Override
    public void onSuccess(LiveCheckResult liveCheckResult) {
        // A false result does nothing at all: no listener callback and no popup.
        if (liveCheckResult.isResult()) {
            if (SpeechVoiceManager.getVoiceManager().getVoiceAdListener() != null) {
                // The same log id, icpm, count of 1 and multiple-reward flag are passed to the
                // reward converter below, so the callback and the popup describe the same reward.
                SpeechVoiceManager.getVoiceManager().getVoiceAdListener().onRewardVerify(page.adDetail.logId, page.adDetail.icpmOne, 1, page.adDetail.isMultipleReward());
            }
            // A popup is shown only when the server returns exactly 1.
            if (liveCheckResult.getShowPopup() == 1) {
                RewardPopupDialog dialog = new RewardPopupDialog(page.context);
                AdReward reward = RewardConverter.getReward(page.adDetail.rewardMap, page.adDetail.rewardConfig, page.adDetail.icpmOne, 1, page.adDetail.isMultipleReward());
                dialog.rewardView.setText(reward.getRewardInfo());
                // The timer is built with 3000 and 1000 ms values and is stored on the dialog
                // before show, then started only after the dialog is showing.
                dialog.countDownTimer = new PopupCountDownTimer(dialog, 3000L, 1000L);
                dialog.show();
                dialog.countDownTimer.start();
            }
        }
    }
}
