/*
 * Click handler for the app-permission screen: on a debounced tap it hands the screen's ad detail
 * to a download helper built from that ad's id, log id and package name, then closes the screen.
 */
package app.listener;

import android.view.View;

import app.ad.action.DebouncedClickListener;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionClickListener extends DebouncedClickListener {

    public final SpeechVoiceAppPermissionActivity activity;

    public AppPermissionClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        SpeechVoiceAppPermissionActivity activity = this.activity;
        SingleAdDetailResult result = activity.adDetail;
        AdDownloadHelper.getInstance(activity, result.adId, result.logId, result.packageName)
                .onDownloadClick(this.activity.adDetail, false);
        // The screen is finished right after the download click is passed on, so it does not stay
        // open behind whatever the helper starts.
        this.activity.finish();
    }

}
