package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

/**
 * The app information page opened from an over page; "isFinish" says whether closing ends it.
 */
public class SpeechVoiceAppInfoStyle2Activity extends SpeechVoiceAppInfoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the finish_on_close value read by super. A missing isFinish means true.
        finishOnClose = getIntent().getBooleanExtra("isFinish", true);
    }
}
