/*
 * Handles the server's reply to a recording upload: a failure is shown on the read page, and a
 * success stores the recognized voice content in the session and submits it to be matched against
 * the ad.
 */
package voice.flow;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import api.callback.HttpCallback;
import readpage.ReadCallback;

public class UploadCallback extends HttpCallback {

    public final VoiceSession session;

    public UploadCallback(VoiceSession session) {
        this.session = session;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        if (session.callback != null) {
            // a server timeout (9000) is shown as 7001
            ((ReadCallback) session.callback).showReadFailed(error.code == 9000
                    ? 7001 : error.code);
        }
    }

    @Override
    public void onSuccess(Object o) {
        UploadVoice data = (UploadVoice) o;
        // voiceContent is saved before the ad check, so it stays on the session even when there is
        // no ad detail to submit it with.
        session.voiceContent = data.getVoiceContent();
        if (session.adDetail != null) {
            session.submitVoice(session.adDetail, session.voiceContent);
        } else {
            if (session.callback != null) {
                ((ReadCallback) session.callback).showError(VoiceConstant.NET_ERROR_CODE);
            }

            VoiceSession.reportError(session, VoiceConstant.NO_AD_DETAIL);
        }
    }
}
