/*
 * Handles the quit choice in the retention dialog of the single reward page. It closes the dialog,
 * reports the click and quits through the shared quit helper.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import widget.RewardQuitHelper;

import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class RetainQuitClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final Dialog dialog;

    public RetainQuitClickListener(SpeechVoiceMultipleRewardSingleActivity speechVoiceMultipleRewardSingleActivity, Dialog dialog) {
        this.activity = speechVoiceMultipleRewardSingleActivity;
        this.dialog = dialog;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        // The dialog is dismissed first, so it is gone before the quit flow begins.
        this.dialog.dismiss();
        ReportClient.reportEvent("keepexperience_taskretain_quit_click");
        // No quit callback is passed here, unlike the drop path on the mission-continue page.
        RewardQuitHelper.Holder.INSTANCE.quit(this.activity, this.activity.adData.getTagId(), this.activity.getQuitTip(), null);
    }
}
