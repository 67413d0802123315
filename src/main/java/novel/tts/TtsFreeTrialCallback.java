/*
 * Handles the buttons of the free-trial TTS popup. Reset triggers the reader TTS reward action,
 * confirm stores the trial's reward in FreeTrialReward and loads a rewarded ad, and a result
 * schedules ReaderNotifyTask to speak the trial tip after 300 ms. Reset, confirm and result each
 * report to the click tracker, while changed, cancel and dismiss do nothing.
 */
package novel.tts;

import android.content.Context;

import app.novel.shelf3.ReaderCommentMenu;
import novel.core.entity.TtsEntity;
import app.velrora.VelroRaRepository;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;
import callbacks.ActionListener;
import trial.FreeRewardFailCallback;
import trial.FreeRewardSuccessCallback;
import trial.FreeTrialReward;
import tts.TtsClickTracker;

public class TtsFreeTrialCallback implements ActionListener {

    public final TtsEntity trialInfo;

    public TtsFreeTrialCallback(TtsEntity info) {
        this.trialInfo = info;
    }

    @Override
    public void onChanged(boolean isChecked) {
    }

    @Override
    public void onReset() {
        // Without trial info the reward action is skipped, but the VIP click is still tracked.
        if (trialInfo != null) {
            Context context = TelreVoHelper.getAppContext();
            ReaderCommentMenu.initialize(context).performRewardAction("memberReaderTTSReward");
        }
        TtsClickTracker.getInstance().clickPopupVip();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        if (trialInfo != null) {
            // The reward goes into a static field, since the success and failure callbacks are
            // created without arguments.
            FreeTrialReward.current = trialInfo.reward;
            VelroRaRepository.INSTANCE.loadTtsRewardAdV2(
                    new FreeRewardSuccessCallback(), new FreeRewardFailCallback());
        }
        TtsClickTracker.getInstance().reportAd(
                "novel", "click", "afd", "1429", "tts_free", null, null, null);
    }

    @Override
    public void onResult(Object result) {
        // Precondition: result is a String or null, otherwise the cast throws ClassCastException.
        String message = (String) result;
        NovelStatUtils.postDelayedOrNow(new ReaderNotifyTask(this), 300L);
        TtsClickTracker.getInstance().showPopup();
    }
}
