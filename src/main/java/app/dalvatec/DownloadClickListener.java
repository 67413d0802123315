/*
 * Handles a debounced tap on the download control by opening the landing page through
 * LandingNavigator. It passes the activity's download helper, over-page result and ad detail,
 * tagged broadcast_download_click.
 */
package app.dalvatec;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

import app.ad.action.DebouncedClickListener;
import app.ad.action.LandingNavigator;

public class DownloadClickListener extends DebouncedClickListener {

    public final SpeechVoiceSoundFullActivity activity;

    public DownloadClickListener(SpeechVoiceSoundFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The activity's fields are read at click time, so a result stored there later is the one
        // used.
        LandingNavigator.openLandingWithOptions(activity,
                activity.downloadHelper,
                activity.overPageResult,
                activity.adDetail,
                true,
                false,
                "broadcast_download_click");
    }
}
