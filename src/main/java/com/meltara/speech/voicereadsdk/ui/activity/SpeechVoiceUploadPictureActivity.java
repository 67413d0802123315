package com.meltara.speech.voicereadsdk.ui.activity;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

/**
 * The screenshot task page: two spoken guide steps, then the user picks a screenshot of the
 * finished task and uploads it for checking.
 */
public class SpeechVoiceUploadPictureActivity extends AdPlaceholderActivity {

    public ExperienceAdvertPageInfo taskInfo;
    public IAudioStrategy audioPlayer;
    public TextView stepText;
    public View stepOneView;
    public View stepTwoGuideView;
    public View stepTwoContentView;
    public View uploadView;
    public Uri selectedImage;
    public ScreenshotVerify uploadResult;
    public boolean guideFinished;

    public void onGuideFinished() {
        guideFinished = true;
        stepTwoGuideView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);
    }

    /** Opens the spoken guide again; from the start when fromStart, else at its second step. */
    public void openGuide(boolean fromStart) {
        guideFinished = false;
        stepOneView.setVisibility(fromStart ? View.VISIBLE : View.INVISIBLE);
        stepTwoGuideView.setVisibility(fromStart ? View.GONE : View.VISIBLE);
        stepTwoContentView.setVisibility(fromStart ? View.GONE : View.VISIBLE);
    }

    /** Back to picking a screenshot after a failed check. */
    public void resetUpload() {
        selectedImage = null;
        uploadResult = null;
        uploadView.setVisibility(View.VISIBLE);
    }
}
