package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The landing page with a white popup holding the download progress.
 */
public class SpeechVoicePopupWhiteLandingActivity extends AdPlaceholderActivity {

    public OverPageResult overPageResult;
    public AdDownloadHelper downloadHelper;
    public View downloadProgressView;
    public TextView downloadText;

    public void updateOverPage() {
        downloadText.setText(overPageResult.getButtonMsg());
    }
}
