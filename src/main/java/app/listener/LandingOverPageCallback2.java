/*
 * Stores the over-page result from the HTTP call on the landing activity, then shows the over
 * page.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;

import api.callback.HttpCallback;

public class LandingOverPageCallback2 extends HttpCallback {
    public final SpeechVoicePopupFuzzyLandingActivity activity;

    public LandingOverPageCallback2(SpeechVoicePopupFuzzyLandingActivity speechVoicePopupFuzzyLandingActivity) {
        this.activity = speechVoicePopupFuzzyLandingActivity;
    }

    @Override
    public void onSuccess(Object data) {
        OverPageResult overPageResult2 = (OverPageResult) data;
        SpeechVoicePopupFuzzyLandingActivity speechVoicePopupFuzzyLandingActivity = this.activity;
        speechVoicePopupFuzzyLandingActivity.overPageResult = overPageResult2;
        // The result also goes into the activity's intent as an extra, so later reads of that
        // extra find it. showOverPage runs only after both the field and the extra are set.
        speechVoicePopupFuzzyLandingActivity.getIntent().putExtra("over_page_data", overPageResult2);
        this.activity.showOverPage();
    }
}
