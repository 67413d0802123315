package app.dalvatec;

import api.callback.HttpCallback;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;

/**
 * Keeps the over-page result on the full-screen audio ad page.
 */
public class OverPageResultCallback extends HttpCallback<OverPageResult> {

    public final SpeechVoiceSoundFullActivity target;

    public OverPageResultCallback(SpeechVoiceSoundFullActivity target) {
        this.target = target;
    }

    @Override
    public void onSuccess(OverPageResult response) {
        target.overPageResult = response;
        // The page router picks the landing page by the page's over page.
        target.overPage = response;
    }
}
