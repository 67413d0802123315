/*
 * Holds the state of one voice-reading attempt: the activity, ad detail, recorder, page callback,
 * recognized text and a flag that limits error reporting. stopRecording ends the recording, or, if
 * recording never started, routes a recorder error through RecordCallback. After the upload,
 * submitVoice asks the server whether the spoken text matches the ad and tells the read page to
 * show success or failure. Every failure path ends in reportError, which sends analytics and an
 * error record only on its first call per session but notifies the SDK's ad listener each time.
 */
package voice.flow;

import android.app.Activity;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.utils.Recorder;

import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.api.ReportApi;
import api.callback.HttpCallback;
import readpage.ReadCallback;
import readpage.ReadController;
import readpage.ReadPageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VoiceSession {

    public Activity activity;
    public boolean reported;
    public SingleAdDetailResult adDetail;

    public Recorder recorder;
    public VoiceCallback callback;
    public String voiceContent;

    /**
     * Reports a failed read once per session and always passes the error to the ad listener.
     */
    public static void reportError(VoiceSession session, int errorCode) {
        if (!session.reported) {
            session.reported = true;

            Map<String, Object> extraParams = new HashMap<>();
            // Failure events carry issuccess 1; the success path in submitVoice sends the same
            // event with issuccess 0.
            extraParams.put("issuccess", 1);
            extraParams.put("errorCode", errorCode);
            ReportClient.reportEventWithParams("reading_voice_click", extraParams);

            // Any exception while building the error record, for example from a missing ad detail
            // or SDK configuration, is swallowed, so the listener below is still notified.
            try {
                // A missing media user id is sent as "0", and the error code is sent as a string.
                UploadErrorData uploadErrorData = new UploadErrorData(session.adDetail.adId, SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId(), SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId(), SpeechVoiceSdk.getAdManger().getAdSlot().getUserId(), SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId() != null ? SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId() : "0", errorCode + "", 1);
                ReportApi.uploadErrorData(uploadErrorData);
            } catch (Throwable e) {
            }
        }
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdError(errorCode);
        }

    }

    public void stopRecording() {
        if (recorder != null) {
            // A recorder that is not ready, or only ready, has nothing to stop, so the attempt is
            // treated as a recording error instead.
            if (recorder.status == Recorder.RecorderStatus.STATUS_NO_READY || recorder.status == Recorder.RecorderStatus.STATUS_READY) {
                if (recorder.listener != null) {
                    ((RecordCallback) recorder.listener).onRecordError("录音尚未开始");
                }
            } else {
                recorder.status = Recorder.RecorderStatus.STATUS_STOP;
            }
        }
    }

    public void submitVoice(SingleAdDetailResult adDetail, String voiceContent) {
        if (callback != null) {
            ((ReadCallback) callback).showLoading();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("titleId", adDetail.titleId);
        params.put("sloganId", adDetail.sloganId);
        params.put("pageId", adDetail.pageId);
        params.put("adId", adDetail.adId);
        params.put("voiceContent", voiceContent);
        // fromPage 2 and isHelpRead 0 are the same on every match request sent from here.
        params.put("fromPage", 2);
        params.put("isHelpRead", 0);

        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        client.api.matchVoiceContent(client.buildRequestData(params)).enqueue(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                MatchContentResultBean data = (MatchContentResultBean) o;
                // isVoiceCorrect 0 means the text did not match, and that is reported with code
                // 9001, the same code used for unrecognized server errors.
                if (data.isVoiceCorrect == 0) {
                    ((ReadCallback) callback).showReadFailed(9001);
                    VoiceSession.reportError(VoiceSession.this, 9001);
                } else {
                    String audio = data.audio;
                    ReadCallback readCallback = (ReadCallback) callback;
                    ReportClient.reportEventWithParams("reading_voice_click", Collections.singletonMap("issuccess", 0));
                    ReadController controller = readCallback.controller;
                    PageConfig pageConfig = controller.pageConfig;
                    // the bundled audio is used unless the page allows the server's one
                    if (pageConfig == null || !pageConfig.useServiceReadSuccessAudio) {
                        audio = "asset:///read_success_audio.mp3";
                    }
                    // The page view is told of success with the item being read and the chosen
                    // audio, which is either the server's address or the bundled asset.
                    ReadController.Listener listener = controller.listener;
                    if (listener != null) {
                        ((ReadPageView) listener).onReadSuccess(readCallback.item, audio);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                int code = error.code;
                int errorCode;
                // Server code 8004 passes through unchanged, 9000 becomes 7001 as in
                // UploadCallback, and every other code becomes 9001; for example, 500 is shown as
                // 9001.
                switch (code) {
                    case 8004:
                        errorCode = 8004;
                        break;
                    case 9000:
                        errorCode = 7001;
                        break;
                    default:
                        errorCode = 9001;
                        break;
                }
                VoiceSession.reportError(VoiceSession.this, errorCode);
                ((ReadCallback) callback).showReadFailed(errorCode);
            }
        });
    }
}
