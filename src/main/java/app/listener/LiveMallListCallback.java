/*
 * Passes a successful mall-list response, cast to the accessory type, to the live mall list
 * activity for display; no error handling is overridden here.
 */
package app.listener;

import api.callback.HttpCallback;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;

public class LiveMallListCallback extends HttpCallback {

    public final SpeechVoiceLiveMallListActivity activity;

    public LiveMallListCallback(SpeechVoiceLiveMallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        final LiveVideoAccessory result = (LiveVideoAccessory) data;
        activity.showAccessory(result);
    }

}
