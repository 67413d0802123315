/*
 * Screenshot task page. When the page info arrives, taskInfo is stored and the spoken guide starts
 * at step one. openGuide shows a step's text and plays its audio with a listener class per step,
 * or goes straight to onGuideFinished when the task has no guide, and onGuideFinished reveals the
 * upload button. Picking an image returns to onActivityResult, which reads the file and uploads it
 * as a multipart form with the log and tag ids behind a loading dialog. An error type of 0
 * finishes the page, and any other value opens a fail dialog whose callback receives this
 * activity. resetUpload clears the pick for another try.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.net.ApiError;
import com.meltara.speech.page.BaseAdActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ScreenshotMantleGuide;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import java.io.InputStream;
import java.util.HashMap;

import api.callback.HttpCallback;
import app.ad.AdServiceClient;
import app.ad.action.DebouncedClickListener;
import app.ad.action.ToastUtils;
import app.dialog2.ScreenshotFailDialog;
import app.listener.UploadPictureAudioListener;
import app.listener.UploadPictureCallback;
import app.listener.UploadPictureStepListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The screenshot task page: two spoken guide steps, then the user picks a screenshot of the
 * finished task and uploads it for checking; once it passes, the task page checks the task on
 * return.
 */
public class SpeechVoiceUploadPictureActivity extends BaseAdActivity {

    /**
     * Null until the page info arrives; openGuide and the fail dialog both read it, so neither may
     * run earlier.
     */
    public ExperienceAdvertPageInfo taskInfo;
    public IAudioStrategy audioPlayer;
    public TextView stepText;
    public View stepOneView;
    public View stepTwoGuideView;
    public View stepTwoContentView;
    public View uploadView;
    public Uri selectedImage;
    public ScreenshotVerify uploadResult;
    /**
     * Set by onGuideFinished and cleared each time openGuide replays the guide.
     */
    public boolean guideFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_upload_picture);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        stepText = findViewById(R.id.xlx_voice_tv_guide_tip);
        stepOneView = findViewById(R.id.xlx_voice_tv_step1);
        stepTwoGuideView = findViewById(R.id.xlx_voice_iv_gesture);
        stepTwoContentView = findViewById(R.id.xlx_voice_tv_step2);
        uploadView = findViewById(R.id.xlx_voice_tv_upload);
        audioPlayer = AudioPlayManager.getAudioStrategy();
        // Released in onDestroy.
        audioPlayer.init(this);
        // Close only finishes this page; it does not close the other ad pages.
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        uploadView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
            }
        });
        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", adDetail.logId);
        params.put("tagId", adDetail.tagId);
        client.api.getExperiencePageInfo(client.buildRequestData(params)).enqueue(new HttpCallback<ExperienceAdvertPageInfo>() {
            @Override
            public void onSuccess(ExperienceAdvertPageInfo info) {
                taskInfo = info;
                // Starts the guide from step one with the newly arrived info.
                openGuide(true);
            }
        });
    }

    public void onGuideFinished() {
        guideFinished = true;
        stepTwoGuideView.setVisibility(View.GONE);
        uploadView.setVisibility(View.VISIBLE);
    }

    /** Plays the spoken guide again; from the start when fromStart, else at its second step. */
    public void openGuide(boolean fromStart) {
        guideFinished = false;
        // Upload stays hidden while the guide plays; openGuide(false) keeps step one's space but
        // hides it, and shows step two's gesture and content.
        uploadView.setVisibility(View.GONE);
        stepOneView.setVisibility(fromStart ? View.VISIBLE : View.INVISIBLE);
        stepTwoGuideView.setVisibility(fromStart ? View.GONE : View.VISIBLE);
        stepTwoContentView.setVisibility(fromStart ? View.GONE : View.VISIBLE);
        ScreenshotMantleGuide guide = taskInfo.getScreenshotMantleGuide();
        // With no guide, no audio plays and the upload button appears at once.
        if (guide == null) {
            onGuideFinished();
            return;
        }
        stepText.setText(fromStart ? guide.stepOneText : guide.getStepTwoText());
        // Each step gets its own listener class, and the listener is set before play so it
        // receives that audio's events.
        audioPlayer.setAudioListener(fromStart ? new UploadPictureAudioListener(this) : new UploadPictureStepListener(this));
        audioPlayer.play(fromStart ? guide.stepOneAudio : guide.getStepTwoAudio());
    }

    /** Back to picking a screenshot after a failed check. */
    public void resetUpload() {
        selectedImage = null;
        uploadResult = null;
        // The guide is not replayed; the user can pick a new screenshot at once.
        uploadView.setVisibility(View.VISIBLE);
    }

    /** The picked screenshot goes to the server to be checked. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on a cancelled pick, another request code, or an intent without a uri.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        selectedImage = data.getData();
        byte[] picture;
        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
            picture = in.readAllBytes();
        } catch (Exception e) {
            // Any open or read error shows its message and leaves the page as it was;
            // try-with-resources closes the stream either way.
            ToastUtils.showToast(e.getMessage());
            return;
        }
        // The form carries the image bytes as part "file" with file name "screenshot", plus the
        // logId and tagId fields.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "screenshot", RequestBody.create(MediaType.parse("image/*"), picture))
                .addFormDataPart("logId", adDetail.logId)
                .addFormDataPart("tagId", adDetail.tagId).build();
        // The inherited loadingDialog is dismissed first in both callbacks.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        AdServiceClient.Holder.INSTANCE.api.uploadScreenshot(body).enqueue(new HttpCallback<ScreenshotVerify>() {
            @Override
            public void onError(ApiError error) {
                dismissLoadingDialog();
                ToastUtils.showToast(error.msg);
            }

            @Override
            public void onSuccess(ScreenshotVerify verify) {
                dismissLoadingDialog();
                uploadResult = verify;
                // An error type of 0 ends the page; any other value opens the fail dialog.
                if (verify.getErrorType() == 0) {
                    finish();
                    return;
                }
                ScreenshotFailDialog dialog = new ScreenshotFailDialog(SpeechVoiceUploadPictureActivity.this,
                        taskInfo.screenshotFail, taskInfo.getScreenshotMantleGuide() != null);
                dialog.verifyResult = verify;
                dialog.callback = new UploadPictureCallback(SpeechVoiceUploadPictureActivity.this);
                dialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player that onCreate initialised.
        audioPlayer.release(this);
    }
}
