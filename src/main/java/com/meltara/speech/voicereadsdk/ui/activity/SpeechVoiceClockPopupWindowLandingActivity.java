package com.meltara.speech.voicereadsdk.ui.activity;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * The clock-in landing page shown as a popup window.
 */
public class SpeechVoiceClockPopupWindowLandingActivity extends AdPlaceholderActivity {

    public OverPageResult overPageResult;

    /** Shows the landing data that arrived. */
    public void refreshPage() {
        overPage = overPageResult;
    }
}
