package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import com.meltara.speech.download.AdDownloadHelper;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.ui.activity.AdPlaceholderActivity;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadButton;

/**
 * The full-screen audio ad page, with its download button.
 */
public class SpeechVoiceSoundFullActivity extends AdPlaceholderActivity {

    public AdDownloadHelper downloadHelper;
    public OverPageResult overPageResult;
    public DownloadButton downloadButton;
    public AnimationCreator.AnimationDisposable buttonAnimation;
}
