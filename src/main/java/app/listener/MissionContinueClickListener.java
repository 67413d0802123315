/*
 * Reports the continue click on the keep-experience prompt and hands control to the page's static
 * continueMission helper.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class MissionContinueClickListener extends DebouncedClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinueClickListener(SpeechVoiceMultipleRewardMissionContinueActivity speechVoiceMultipleRewardMissionContinueActivity) {
        this.activity = speechVoiceMultipleRewardMissionContinueActivity;
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        ReportClient.reportEvent("keepexperience_ask_page_click");
        // The report is sent first, so the event goes out even if continuing moves away from this
        // page.
        SpeechVoiceMultipleRewardMissionContinueActivity.continueMission(this.activity);
    }
}
