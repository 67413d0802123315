/*
 * Stores the accessory response on the live video page and shows in the count view how many
 * accessories it holds.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;

import api.callback.HttpCallback;

public class LiveVideoCountCallback extends HttpCallback {
    public final SpeechVoiceLiveVideoH5Activity activity;

    public LiveVideoCountCallback(SpeechVoiceLiveVideoH5Activity speechVoiceLiveVideoH5Activity) {
        this.activity = speechVoiceLiveVideoH5Activity;
    }

    @Override
    public void onSuccess(Object data) {
        LiveVideoAccessory liveVideoAccessory2 = (LiveVideoAccessory) data;
        SpeechVoiceLiveVideoH5Activity speechVoiceLiveVideoH5Activity = this.activity;
        speechVoiceLiveVideoH5Activity.accessory = liveVideoAccessory2;
        // The count is the list size, so an empty list shows 0. The field is stored first, so it
        // holds the same data the count shows.
        speechVoiceLiveVideoH5Activity.goodsCountView.setText(String.valueOf(liveVideoAccessory2.getAccessoryList().size()));
    }
}
