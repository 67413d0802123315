/*
 * On a successful HTTP call, stores the over page result on the clock popup landing activity and
 * asks the activity to redraw. Errors fall through to the base callback.
 */
package app.listener;

import api.callback.HttpCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;

public class ClockPopupOverPageCallback extends HttpCallback<OverPageResult> {
    public final SpeechVoiceClockPopupWindowLandingActivity activity;

    public ClockPopupOverPageCallback(SpeechVoiceClockPopupWindowLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult response) {
        // The result is stored before refreshPage so that the redraw reads the new data.
        activity.overPageResult = response;
        activity.refreshPage();
    }
}
