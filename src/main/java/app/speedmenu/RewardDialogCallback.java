/*
 * Reacts to reward status codes by updating the owning ToneMenu and restarting speech. The task
 * argument is not kept.
 */
package app.speedmenu;

import app.reader2.RewardListener;
import app.reader.render.TtsManager;
import app.tts2.VoiceController;

/**
 * 激励状态回调
 *
 */
public class RewardDialogCallback implements RewardListener {

    public final ToneMenu owner;

    public RewardDialogCallback(ToneMenu owner, TtsRestartTask task) {
        this.owner = owner;
    }

    @Override
    public void onRangeChanged(int status, int leftTime) {
        // leftTime is not read. Status 2 refreshes the views and schedules speech; status 1 also
        // records the reward first.
        if (status == 2) {
            ToneMenu.refreshViews(this.owner);
            VoiceController.getInstance().scheduleSpeechStart();
        } else if (status == 1) {
            // Remaining time comes from preferences, defaulting to 600, and the long is narrowed
            // to int before saving.
            int nowLeft = (int) TtsManager.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_reward_total_left_time", 600);
            TtsManager.getInstance().saveLeftTime(false, nowLeft);
            ToneMenu.setRewarded(this.owner, true);
            int freeLeft = TtsManager.getInstance().getFreeTimeLeft(false);
            ToneMenu.showFreeTime(this.owner, freeLeft, 103);
            ToneMenu.refreshViews(this.owner);
            VoiceController.getInstance().scheduleSpeechStart();
        } else if (status == 3) {
            ToneMenu.setRewarded(this.owner, false);
            if (ToneMenu.getSwitchView(this.owner) != null) {
                ToneMenu.getSwitchView(this.owner).setChecked(false);
            }
            VoiceController.getInstance().scheduleSpeechStart();
        } else if (status == 4 || status == 5) {
            ToneMenu.setRewarded(this.owner, false);
            ToneMenu.refreshViews(this.owner);
        }
    }

}
