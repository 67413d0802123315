/*
 * On success, stores the over page result on the clock landing activity, writes it into the
 * activity's intent under the key "data", and refreshes the page.
 */
package app.listener;

import api.callback.HttpCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

public class LandingOverPageCallback extends HttpCallback<OverPageResult> {

    public final SpeechVoiceClockLandingActivity activity;

    public LandingOverPageCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult response) {
        activity.overPageResult = response;
        // Writing to the intent keeps the result with the activity's launch data, where any reader
        // of the "data" extra finds it.
        activity.getIntent().putExtra("data", response);
        activity.refreshPage();
    }


}
