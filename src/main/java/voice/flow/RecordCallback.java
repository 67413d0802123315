/*
 * Bridges recorder events to the read page: each recorder callback is reposted onto the main
 * thread, where an error is shown and reported and a finished file is uploaded as a multipart
 * form. The upload needs the session's ad detail for its logId, and its response goes to
 * UploadCallback, which continues the read flow on the same session. Without an ad detail, the
 * page shows a network error while the report carries NO_AD_DETAIL.
 */
package voice.flow;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.net.CommonParams;
import com.meltara.speech.voicereadsdk.bean.req.FileInput;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.utils.Recorder;

import app.ad.AdServiceClient;
import readpage.ReadCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives the recorder's results and uploads the finished recording.
 */
public class RecordCallback implements Recorder.Listener {

    public final VoiceSession session;

    public RecordCallback(VoiceSession session) {
        this.session = session;
    }

    @Override
    public void onRecordError(String error) {
        // The error text is not used; every recorder failure is shown and reported as
        // RECORD_ERROR.
        new Handler(Looper.getMainLooper()).post(RecordCallback.this::reportError);
    }

    @Override
    public void onRecordFinished(File file) {
        // Posting to the main looper keeps the page updates in uploadRecord on the UI thread,
        // whatever thread the recorder calls back on.
        new Handler(Looper.getMainLooper()).post(() -> RecordCallback.this.uploadRecord(file));
    }

    private void reportError() {
        if (session.callback != null) {
            ((ReadCallback) session.callback).showError(VoiceConstant.RECORD_ERROR);
        }

        VoiceSession.reportError(session, VoiceConstant.RECORD_ERROR);
    }

    public final void uploadRecord(File file) {
        if (session.adDetail != null) {
            String logId = session.adDetail.logId;
            if (session.callback != null) {
                ((ReadCallback) session.callback).showLoading();
            }
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            FileInput input = new FileInput("file", "fileName", file);
            String filename = input.filename;
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentTypeFor;
            try {
                // The content type is guessed from the URL-encoded file name's extension; when
                // nothing matches or encoding fails, the part falls back to
                // application/octet-stream.
                contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(filename, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                contentTypeFor = null;
            }
            RequestBody body = RequestBody.create(MediaType.parse(contentTypeFor == null ? "application/octet-stream"
                    : contentTypeFor), input.file);
            // shared request parameters go along with every upload
            for (Map.Entry<String, Object> entry : CommonParams.getInstance().params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // The fields after the common parameters tie the upload to the ad's logId and set the
            // type and getContent flags to 1.
            builder.addFormDataPart(input.key, input.filename, body);
            builder.addFormDataPart("logId", logId);
            builder.addFormDataPart("type", "1");
            builder.addFormDataPart("getContent", "1");
            client.api.uploadVoice(builder.build()).enqueue(new UploadCallback(session));
        } else {
            if (session.callback != null) {
                ((ReadCallback) session.callback).showError(VoiceConstant.NET_ERROR_CODE);
            }
            VoiceSession.reportError(session, VoiceConstant.NO_AD_DETAIL);
        }

    }
}
