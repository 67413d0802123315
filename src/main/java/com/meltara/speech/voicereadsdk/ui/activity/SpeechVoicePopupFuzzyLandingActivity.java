package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

/**
 * The landing page with a blurred backdrop and a popup holding the download button.
 */
public class SpeechVoicePopupFuzzyLandingActivity extends AdPlaceholderActivity {

    public OverPageResult overPageResult;
    public AdDownloadHelper advertPageInfo;
    public OverPageResult landingInfo;
    public DownloadButton downloadButton;
    public AnimationCreator.AnimationDisposable buttonAnimation;

    /** Shows the landing data that arrived. */
    public void showOverPage() {
        landingInfo = overPageResult;
        downloadButton.setText(overPageResult.getButtonMsg());
    }
}
