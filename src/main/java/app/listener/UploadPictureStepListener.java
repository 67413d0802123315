/*
 * Ends the upload picture guide by calling onGuideFinished when the step-two voice ends. It
 * ignores errorCode, so a failed playback still moves the page on.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;

/**
 * 第二步引导语音播放结束监听
 */
public class UploadPictureStepListener implements IAudioListener {

    public final SpeechVoiceUploadPictureActivity activity;

    public UploadPictureStepListener(SpeechVoiceUploadPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playReady() {

    }

    @Override
    public void playEnd(int errorCode) {
        activity.onGuideFinished();
    }
}
