/*
 * Reports the live ad close click and closes every ad page through the shared page manager.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;

import app.ad.action.AdPageManager;
import app.ad.action.DebouncedClickListener;

import app.ad.ReportClient;

public class LiveAdCloseClickListener extends DebouncedClickListener {
    public LiveAdCloseClickListener(SpeechVoiceLiveAdActivity speechVoiceLiveAdActivity) {
    }

    @Override // app.ad.action.DebouncedClickListener
    public void onDebouncedClick(View view) {
        ReportClient.reportEvent("live_ad_close_click");
        // Closing goes through the page manager rather than finishing this activity alone, so the
        // whole set of ad pages ends together.
        AdPageManager.Holder.INSTANCE.closeAllAdPages();
    }
}
