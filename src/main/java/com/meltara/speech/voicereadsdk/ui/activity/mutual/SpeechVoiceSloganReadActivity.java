/*
 * Lays out the slogan page and listens to the microphone view: onStart opens a new VoiceSession
 * whose Recorder writes a wav file in the cache directory, and onFinish or onCancel stop that
 * recording. The ReadCallback attached to each session switches the tip text for the verifying,
 * failed and no-voice stages, and it resets the microphone on the last two. readController's
 * listener is this page, which implements ReadPageView's onReadSuccess. A match plays the returned
 * audio and then calls requestReward. When the server grants the reward, the ad listener is told
 * and a PageRouter opens the next page. When the request fails, the tip and microphone are reset
 * and the server's message is shown.
 */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.meltara.speech.net.ApiError;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.utils.Recorder;

import java.io.File;
import java.util.Collections;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.action.TipTextHelper;
import app.ad.action.ToastUtils;
import app.ad.flow.PlaySequence;
import app.dialog2.NoviceExitDialog;
import app.voice.ui.PageRouter;
import delegate.SpeechVoiceDelegate;
import readpage.ReadCallback;
import readpage.ReadController;
import readpage.ReadPageView;
import voice.flow.RecordCallback;
import voice.flow.VoiceSession;

/**
 * The voice ad page whose slogan the user reads aloud: holding the microphone records, releasing
 * it sends the recording to be matched with the slogan; a match earns the reward and leads on to
 * the ad's next page.
 */
public class SpeechVoiceSloganReadActivity extends BaseAdActivity implements ReadPageView {

    /**
     * Shows the tip for the current stage, taken from adDetail by keys such as "tip_waiting",
     * "tip_reading" or "tip_verify".
     */
    public TextView tipView;
    public XlxVoiceCustomVoiceImage voiceImage;
    /**
     * Replaced on every press of the microphone, and onFinish and onCancel expect onStart to have
     * set it.
     */
    public VoiceSession session;
    /**
     * A single controller for the page, handed to the callback of every session.
     */
    public final ReadController readController = new ReadController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_slogan_read);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_content)).setText(adDetail.adContent);
        tipView = findViewById(R.id.xlx_voice_tv_voice_tip);
        TipTextHelper.applyTipText(tipView, adDetail, "tip_waiting");
        // The config and the listener are wired before the microphone listener is added, so they
        // are ready before any reading can start.
        readController.pageConfig = pageConfig;
        readController.listener = this;
        voiceImage = findViewById(R.id.xlx_voice_iv_voice);
        // Added to the view's list of listeners, so the listener it already holds stay in place.
        voiceImage.listeners.add(new XlxVoiceCustomVoiceImage.VoiceListener() {
            @Override
            public void onStart() {
                startReading();
            }

            @Override
            public void onFinish() {
                session.stopRecording();
            }

            @Override
            public void onCancel() {
                session.stopRecording();
            }
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> onBackPressed());
    }

    /** Records the user reading the slogan into a new session. */
    public void startReading() {
        // Each press starts a new session, so nothing from the previous reading is carried into
        // this one.
        session = new VoiceSession();
        session.activity = this;
        session.adDetail = adDetail;
        ReadCallback callback = new ReadCallback() {
            @Override
            public void showLoading() {
                TipTextHelper.applyTipText(tipView, adDetail, "tip_verify");
            }

            @Override
            public void showReadFailed(int errorCode) {
                TipTextHelper.applyTipText(tipView, adDetail, "tip_failed");
                // After a failed match the microphone view goes back to its initial state.
                voiceImage.reset();
            }

            @Override
            public void showError(int errorCode) {
                TipTextHelper.applyTipText(tipView, adDetail, "tip_no_voice");
                voiceImage.reset();
            }
        };
        // The callback gets the page's controller and the slogan text as its item.
        callback.controller = readController;
        callback.item = adDetail.adContent;
        session.callback = callback;
        // Every session records to the same "voice_read.wav" path in the app's cache directory.
        session.recorder = new Recorder(new File(getCacheDir(), "voice_read.wav"), new RecordCallback(session));
        // The tip changes to "reading" before recording starts.
        TipTextHelper.applyTipText(tipView, adDetail, "tip_reading");
        session.recorder.start();
    }

    /** The slogan matched: its audio plays, then the reward is asked for. */
    @Override
    public void onReadSuccess(Object item, String audio) {
        TipTextHelper.applyTipText(tipView, adDetail, "tip_success");
        // The strategy comes from the static AudioPlayManager, so it is shared, and init ties it
        // to this page before play.
        IAudioStrategy audioStrategy = AudioPlayManager.getAudioStrategy();
        audioStrategy.init(this);
        audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int autoStopVoiceIndex) {
                // The listener is cleared before the reward request, so a later playback through
                // the same shared strategy does not call requestReward a second time.
                audioStrategy.setAudioListener(null);
                requestReward();
            }
        });
        audioStrategy.play(audio);
    }

    /** The server grants the read's reward; the ad listener hears it and the next page opens. */
    public void requestReward() {
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        // The reward request sends the ad's logId in request data built by the client.
        client.api.getSpeechVoiceReward(client.buildRequestData(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        VoiceAdListener listener = SpeechVoiceManager.getVoiceManager().getVoiceAdListener();
                        // No ad listener may be registered, and then the reward is not reported,
                        // but the next page still opens.
                        if (listener != null) {
                            listener.onRewardVerify(adDetail.logId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
                        }
                        // This sequence has only the router as its item and, unlike the introduce
                        // page, no page config in its state.
                        PlaySequence sequence = new PlaySequence();
                        sequence.items = Collections.singletonList(new PageRouter(SpeechVoiceSloganReadActivity.this,
                                SpeechVoiceSloganReadActivity.this, adDetail));
                        sequence.next();
                    }

                    @Override
                    public void onError(ApiError error) {
                        // On failure the "failed" tip shows, the microphone resets so the user can
                        // read again, and the server's message appears as a toast.
                        TipTextHelper.applyTipText(tipView, adDetail, "tip_failed");
                        voiceImage.reset();
                        ToastUtils.showToast(error.msg);
                    }
                });
    }

    /** Back asks first whether to give the ad up. */
    @Override
    public void onBackPressed() {
        // The dialog's listener is a SpeechVoiceDelegate that wraps this page.
        NoviceExitDialog dialog = new NoviceExitDialog(this, adDetail.logId, null);
        dialog.listener = new SpeechVoiceDelegate(this);
        dialog.show();
    }

    /**
     * Shows the ad's tips on reading aloud; expanded adds their bold line, unless the page shows
     * them by itself (auto).
     */
    public void showTip(boolean auto, boolean expanded) {
        // A null adDetail or null tips makes the method return without showing anything.
        SingleAdDetailResult.VoicePlayTips tips = adDetail != null ? adDetail.voicePlayTips : null;
        if (tips == null || TextUtils.isEmpty(tips.getTips())) {
            return;
        }
        // Example: tips "A" and tipsBold "B" with expanded true and auto false give "A\nB", while
        // auto true, expanded false or an empty tipsBold give just "A".
        String text = expanded && !auto && !TextUtils.isEmpty(tips.tipsBold)
                ? tips.getTips() + "\n" + tips.tipsBold : tips.getTips();
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
