/*
 * Moves the upload picture page from step one to step two when the step-one voice ends, whatever
 * the error code. It shows the step-two views, hides step one, plays the step-two text and audio
 * from the mantle guide, and installs UploadPictureStepListener for the next playback end.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotMantleGuide;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

/**
 * 上传图片页 语音播报监听
 */
public class UploadPictureAudioListener implements IAudioListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureAudioListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int errorCode) {
        activity.stepText.setVisibility(View.VISIBLE);
        activity.stepTwoGuideView.setVisibility(View.VISIBLE);
        activity.stepTwoContentView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps step one's space in the layout.
        activity.stepOneView.setVisibility(View.INVISIBLE);
        ScreenshotMantleGuide screenshotMantleGuide = activity.taskInfo.getScreenshotMantleGuide();
        // Without a guide the views still switch, but no step-two text or audio is set.
        if (screenshotMantleGuide != null) {
            activity.stepText.setText(screenshotMantleGuide.getStepTwoText());
            activity.audioPlayer.play(screenshotMantleGuide.getStepTwoAudio());
        }

        // Replacing this listener sends the next playback end to onGuideFinished instead of
        // repeating step two.
        activity.audioPlayer.setAudioListener(new UploadPictureStepListener(activity));
    }
}
