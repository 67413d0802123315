/*
 * Stores the over-page result on the white popup landing activity, also puts it into the
 * activity's intent under over_page_data, and then refreshes the over page. Errors fall through to
 * HttpCallback's default handling.
 */
package app.listener;

import api.callback.HttpCallback;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;

/**
 * 白色弹窗落地页 结束页数据回调
 */
public class WhiteLandingOverPageCallback extends HttpCallback {
    public final SpeechVoicePopupWhiteLandingActivity activity;

    public WhiteLandingOverPageCallback(SpeechVoicePopupWhiteLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        OverPageResult result = (OverPageResult) o;
        activity.overPageResult = result;
        activity.getIntent().putExtra("over_page_data", result);
        activity.updateOverPage();
    }
}
