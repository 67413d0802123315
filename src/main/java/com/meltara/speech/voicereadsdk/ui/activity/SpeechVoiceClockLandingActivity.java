package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The clock-in landing page.
 */
public class SpeechVoiceClockLandingActivity extends AdPlaceholderActivity {

    public OverPageResult overPageResult;

    /** Shows the landing data that arrived. */
    public void refreshPage() {
        overPage = overPageResult;
    }
}
