package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The goods landing page in a popup (style 2): the goods card in the middle of the video's last
 * frame.
 */
public class SpeechVoiceTiktokMallPopupLandingActivity extends SpeechVoiceTiktokMallLandingActivity {

    @Override
    public FrameLayout.LayoutParams cardLayoutParams() {
        // Full width and its own height, centred. Only the gravity differs from the bottom style.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
