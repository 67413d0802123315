/*
 * Handles quitting the reserved page. A debounced click reports preserve_quit_click and closes
 * every ad page through the shared AdPageManager.
 */
package app.listener;

import android.view.View;

import app.ad.ReportClient;
import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

/**
 * 预约页退出点击，关闭所有广告页面
 */
public class PreserveQuitClickListener extends DebouncedClickListener{

    /**
     * The activity argument is not stored, and nothing here depends on it.
     */
    public PreserveQuitClickListener(SpeechVoiceMultipleRewardReservedActivity speechVoiceMultipleRewardReservedActivity) {

    }

    @Override
    public void onDebouncedClick(View v) {
        ReportClient.reportEvent("preserve_quit_click");
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }
}
