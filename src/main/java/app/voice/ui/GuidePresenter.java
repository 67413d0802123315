/*
 * Runs the optional new-user voice guide: a chain of up to three clips (start, first step, second
 * step), each revealing its own hint views, which the voice image and the skip view can cut short.
 * start refreshes the page config from the sequence state, clears any guide on screen and, on the
 * guide path, installs listeners and starts the chain. Either way it calls next on the sequence
 * straight away, so the guide plays while the following steps run. Each clip's audio listener
 * starts the next clip, and hideGuides ends the chain by detaching the listener and stopping the
 * audio.
 */
package app.voice.ui;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.ad.action.DebouncedClickListener;
import app.ad.action.VoiceViewHolder;
import app.ad.flow.Playable;
import app.ad.flow.PlaySequence;

public class GuidePresenter implements Playable {
    public SingleAdDetailResult adDetail;
    public final IAudioStrategy audioStrategy;
    public View skipView;
    public View finishView;
    public XlxVoiceCustomVoiceImage voiceImage;
    public View startHint;
    public View firstStepView;
    public View firstStepTip;
    public View firstStepCover;
    public View secondStepTip;
    public View secondStepCover;
    public View secondStepView;
    public View startView;
    public boolean isNewUser;
    public PageConfig pageConfig;
    /**
     * Picks whether the chain opens with the start clip or, when noviceGuidance is 1, with the
     * first step.
     */
    public boolean isStartGuide;

    public GuidePresenter(boolean isStartGuide, boolean isNewUser, VoiceViewHolder voiceViewHolder, View startHint, View firstStepView, View secondStepView, View startView, View firstStepTip, View firstStepCover, View secondStepTip, View secondStepCover, View skipView, View finishView,  XlxVoiceCustomVoiceImage voiceImage, IAudioStrategy audioStrategy, SingleAdDetailResult adDetail, PageConfig pageConfig) {
        super();
        this.startHint = startHint;
        this.firstStepView = firstStepView;
        this.secondStepView = secondStepView;
        this.startView = startView;
        this.firstStepTip = firstStepTip;
        this.firstStepCover = firstStepCover;
        this.secondStepTip = secondStepTip;
        this.secondStepCover = secondStepCover;
        this.skipView = skipView;
        this.finishView = finishView;

        this.audioStrategy = audioStrategy;
        this.adDetail = adDetail;
        this.voiceImage = voiceImage;
        this.isStartGuide = isStartGuide;
        this.isNewUser = isNewUser;
        this.pageConfig = pageConfig;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void start(final Playable.Callback next) {
        String startAudio;
        PlaySequence sequence = (PlaySequence) next;
        // A config carried in the sequence state replaces the constructor's; a null one leaves it
        // as it was.
        PageConfig newConfig = sequence.state.config;
        if (newConfig != null) {
            this.pageConfig = newConfig;
        }
        // Clears views and audio left from an earlier run before deciding what to show.
        hideGuides();
        // Example: an existing user with showNewUserGuide false goes straight to next. isNewUser
        // true enables the guide even with a null pageConfig, though then only the start-clip
        // branch can play anything.
        if (this.isNewUser || (this.pageConfig != null && this.pageConfig.spotVoice.showNewUserGuide)) {
            // Skip only hides the guide; the sequence has already been advanced.
            this.skipView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    hideGuides();
                }
            });
            this.voiceImage.listeners.add(new XlxVoiceCustomVoiceImage.VoiceListener(){

                @Override
                public void onStart() {
                    // Speaking over the voice image ends the guide audio; the second-step tip
                    // comes back only when the config asks for the new-user guide.
                    GuidePresenter.this.hideGuides();
                    if (GuidePresenter.this.pageConfig != null && GuidePresenter.this.pageConfig.spotVoice.showNewUserGuide) {
                        GuidePresenter.this.secondStepTip.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    hideGuides();
                }

                @Override
                public void onCancel() {
                    // Cancelling hides only the second-step tip.
                    GuidePresenter.this.secondStepTip.setVisibility(View.INVISIBLE);
                }

                public void stop() {
                }
            });
            if (this.isStartGuide) {
                // Server audio is used only when the config says so, otherwise the bundled asset.
                // An empty server field skips the start step, so the chain never begins.
                startAudio = pageConfig!=null&&pageConfig.useServiceGuideStartAudio ?adDetail.startGuideAudio:"asset:///guide_start_audio.mp3";
                if (!TextUtils.isEmpty(startAudio)) {
                    this.startHint.setVisibility(View.VISIBLE);
                    this.startView.setVisibility(View.VISIBLE);
                    audioStrategy.play(startAudio);
                    // Attached right after play; its playEnd moves on to playFirstStep.
                    audioStrategy.setAudioListener(new StartGuideAudioListener(this));
                }
            } else if (pageConfig != null && pageConfig.noviceGuidance == 1) {
                this.playFirstStep();
            }
            // Returning here keeps the shared next call below from running a second time.
            sequence.next();
            return;
        }
        sequence.next();
    }

    @Override
    public void stop2() {

    }

    public final void playFirstStep() {
        // Same source rule as the start clip; an empty server field plays nothing and changes no
        // view.
        String firstStepAudio = pageConfig!=null&&pageConfig.useServiceGuideFirstStepAudio ?adDetail.firstStepGuideAudio:"asset:///guide_first_step_audio.mp3";
        if (!TextUtils.isEmpty(firstStepAudio)) {
            // Swaps the start hint for the first-step view, tip and cover.
            this.startHint.setVisibility(View.INVISIBLE);
            this.startView.setVisibility(View.INVISIBLE);
            this.firstStepView.setVisibility(View.VISIBLE);
            this.firstStepTip.setVisibility(View.VISIBLE);
            this.firstStepCover.setVisibility(View.VISIBLE);
            audioStrategy.play(firstStepAudio);
            audioStrategy.setAudioListener(new IAudioListener() {
                public void playReady() {
                }

                public void playEnd(int nLastPlayTime) {
                    // After the first clip, an empty second-step source ends the chain with the
                    // first-step views still showing.
                    String secondStepAudio = pageConfig!=null&&pageConfig.useServiceGuideSecondStepAudio ?adDetail.secondStepGuideAudio:"asset:///guide_second_step_audio.mp3";
                    if (!TextUtils.isEmpty(secondStepAudio)) {
                        GuidePresenter.this.firstStepView.setVisibility(View.INVISIBLE);
                        GuidePresenter.this.secondStepView.setVisibility(View.VISIBLE);
                        GuidePresenter.this.secondStepTip.setVisibility(View.VISIBLE);
                        GuidePresenter.this.firstStepCover.setVisibility(View.INVISIBLE);
                        GuidePresenter.this.secondStepCover.setVisibility(View.VISIBLE);
                        audioStrategy.play(secondStepAudio);
                        // The last clip's listener; it starts no further audio.
                        audioStrategy.setAudioListener(new SecondGuideAudioListener(GuidePresenter.this));
                    }
                }
            });
        }
    }

    /**
     * Detaching the listener before stop ends the chain, since no playEnd can start the next clip.
     * finishView and both covers are left as they are.
     */
    public void hideGuides() {
        this.audioStrategy.setAudioListener(null);
        this.audioStrategy.stop();
        this.startHint.setVisibility(View.INVISIBLE);
        this.firstStepView.setVisibility(View.INVISIBLE);
        this.secondStepView.setVisibility(View.INVISIBLE);
        this.startView.setVisibility(View.INVISIBLE);
        this.firstStepTip.setVisibility(View.INVISIBLE);
        this.secondStepTip.setVisibility(View.INVISIBLE);
        this.skipView.setVisibility(View.INVISIBLE);
    }
}
