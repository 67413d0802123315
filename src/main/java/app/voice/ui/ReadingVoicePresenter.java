/*
 * Drives a read-aloud step. start shows an optional tap guide and wires the voice button; a tap
 * asks the ad service to verify, and on success the ad's voice clip plays while the text animates.
 * When the clip ends, or after one second if there is no clip URL, the success state shows, and
 * one second later the step listener is told and the PlaySequence advances. A failed verification
 * resets the button and shows a no-network or generic failure tip. The callback given to start
 * must be a PlaySequence, since several paths cast it.
 */
package app.voice.ui;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.ad.flow.Playable;
import app.ad.flow.PlaySequence;
import api.callback.HttpCallback;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import listener.StepListener;

import app.ad.action.TipTextHelper;
import app.ad.action.ToastUtils;

import java.util.Collections;
import java.util.HashMap;

public class ReadingVoicePresenter implements Playable {
    /**
     * Stays null until playTipAudio reaches a non-empty voice URL, which is why pause and resume
     * check it.
     */
    public IAudioStrategy audioStrategy;
    public boolean autoRecord;
    public SingleAdDetailResult adResult;
    public GestureGuideView gestureGuide;
    public Handler handler;
    public StepListener listener;
    public TextView hintView;
    public XlxVoiceCustomVoiceImage voiceImage;
    public TextView tipView;
    public XfermodeTextView textView;

    /**
     * Handles the voice button for one start call and holds that call's callback, so the verify
     * and playback chain later advances the same sequence.
     */
    public class RecordListener implements XlxVoiceCustomVoiceImage.OnRecordListener {
        final ReadingVoicePresenter presenter;
        final Callback callback;

        RecordListener(ReadingVoicePresenter presenter, Callback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void onVoiceStart() {
        }

        @Override
        public void onVoiceEnd() {
        }

        @Override
        public void onRecordClick() {
            // Reports the click with issuccess 0 while autoRecord is true; it starts true and is
            // set true again just below.
            if (presenter.autoRecord) {
                ReportClient.reportEventWithParams("reading_voice_click", Collections.singletonMap("issuccess", Integer.valueOf(0)));
            }
            ReadingVoicePresenter.this.autoRecord = true;
            gestureGuide.stopGuideAnimation();
            gestureGuide.setVisibility(View.INVISIBLE);
            TipTextHelper.applyTipText(tipView, adResult, "tip_verify");
            String logId = adResult.logId;
            VerifyCallback verifyCallback = new VerifyCallback(RecordListener.this);
            AdServiceClient client = AdServiceClient.Holder.INSTANCE;
            HashMap map = new HashMap<>();
            map.put("logId", logId);
            // Verification is asynchronous; nothing further happens until VerifyCallback gets the
            // result.
            client.api.verifyVoice(client.buildRequestData(map)).enqueue(verifyCallback);
        }

        public class VerifyCallback extends HttpCallback {
            final RecordListener recordListener;

            VerifyCallback(RecordListener recordListener) {
                this.recordListener = recordListener;
            }

            @Override
            public void onSuccess(Object data) {
                ReadingVoicePresenter presenter = recordListener.presenter;
                // Verified: plays the ad-open voice URL and passes on the original callback, so
                // the sequence advances once playback ends.
                presenter.playTipAudio(recordListener.callback, presenter.adResult.advertOpen.getVoiceUrl());
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                // The button is reset first. NET_ERROR_CODE then gets the no-network tip and any
                // other code the generic failure tip, and the server message is toasted as well.
                recordListener.presenter.voiceImage.reset();
                if (error.code == VoiceConstant.NET_ERROR_CODE) {
                    TipTextHelper.applyTipText(recordListener.presenter.tipView, recordListener.presenter.adResult, "tip_no_net");
                } else {
                    TipTextHelper.applyTipText(recordListener.presenter.tipView, recordListener.presenter.adResult, "tip_failed");
                }
                ToastUtils.showToast(error.msg);
            }
        }

        public void stop() {
        }
    }

    @Override
    public void pause() {
        if (audioStrategy != null) {
            audioStrategy.pause();
        }
    }

    @Override
    public void resume() {
        if (audioStrategy != null) {
            audioStrategy.replay();
        }
    }

    @Override
    public void stop2() {
    }

    @Override
    public void start(Callback callback) {
        PageConfig config = ((PlaySequence) callback).state.config;
        // The tap guide appears only when the shared page config exists and asks for the new-user
        // guide.
        if (config != null && config.spotVoice.showNewUserGuide) {
            this.gestureGuide.setVisibility(View.VISIBLE);
            GestureGuideView guide = this.gestureGuide;
            guide.clickGuide = true;
            guide.gestureImage.setImageResource(R.drawable.xlx_voice_open_package_guide_click);
            guide.startGuideAnimation(true);
        }
        voiceImage.setOpenPackageModel(true);
        voiceImage.setRecordListener(new RecordListener(this, callback));
    }

    public ReadingVoicePresenter(SingleAdDetailResult result, XlxVoiceCustomVoiceImage voiceImage, TextView tipView, XfermodeTextView textView, TextView hintView, GestureGuideView gestureGuide) {
        this.handler = new Handler();
        this.autoRecord = true;
        this.adResult = result;
        this.voiceImage = voiceImage;
        this.tipView = tipView;
        this.textView = textView;
        this.hintView = hintView;
        this.gestureGuide = gestureGuide;
    }

    /**
     * Notifies the listener and adjusts the hint line, then either plays the clip or, for an empty
     * URL, reaches the success state after one second.
     */
    public final void playTipAudio(Callback callback, String voiceUrl) {
        if (this.listener != null) {
            this.listener.onStepStart();
        }
        // With auto-open or close-for-reward on, the hint stays visible but unclickable and gets
        // the second close tip unless readingNoReward is set; otherwise it is removed from the
        // layout.
        if (this.adResult.hasAutomaticOpen == 1 || this.adResult.hasCloseGetReward == 1) {
            if (this.adResult.readingNoReward == 0) {
                this.hintView.setText(this.adResult.readingTips.getCloseTipsTwo());
            }
            this.hintView.setClickable(false);
        } else {
            this.hintView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(voiceUrl)) {
            this.handler.postDelayed(() -> showSuccessDelayed(callback), 1000);
            return;
        }
        this.audioStrategy = AudioPlayManager.getAudioStrategy();
        this.audioStrategy.setAudioListener(new IAudioListener() {
            @Override
            public void playReady() {
                // Example: a 6000 ms clip and 10 characters give 6000 / 12 = 500 ms per character,
                // so the text finishes about 1000 ms before the clip ends. Any error here is
                // swallowed, and the animation starts with the view's existing timing.
                try {
                    // spread the text animation over the audio length
                    textView.setEachTextTime((int) audioStrategy.getDuration() / (adResult.adContent.length() + 2));
                } catch (Throwable ignored) {
                }
                textView.startTextAnimation(() -> {});
            }

            @Override
            public void playEnd(int autoStopVoiceIndex) {
                showSuccess(callback);
            }
        });
        this.audioStrategy.play(voiceUrl);
    }

    public final void showSuccess(Callback callback) {
        TipTextHelper.applyTipText(tipView, adResult, "tip_success");
        XlxVoiceCustomVoiceImage voiceCustomVoiceImage = voiceImage;
        voiceCustomVoiceImage.stopAnimation();
        voiceCustomVoiceImage.iconView.setImageResource(R.drawable.xlx_voice_voice_read_complete);
        // The one-second wait keeps the completed icon on screen before the sequence moves on.
        handler.postDelayed(() -> completeStep(callback), 1000);
    }

    private void showSuccessDelayed(Callback newUserWrapper) {
        showSuccess(newUserWrapper);
    }

    /**
     * The listener hears of completion before the sequence is advanced.
     */
    private void completeStep(Callback newUserWrapper) {
        if (listener != null) {
            listener.onStepComplete(newUserWrapper);
        }
        ((PlaySequence) newUserWrapper).next();
    }
}
