package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The goods landing page in a bottom popup (style 3): the goods card at the foot of the video's
 * last frame.
 */
public class SpeechVoiceTiktokMallBottomPopupLandingActivity extends SpeechVoiceTiktokMallLandingActivity {

    /**
     * Full width and its own height, pinned to the bottom. Only the gravity differs from the popup
     * style.
     */
    @Override
    public FrameLayout.LayoutParams cardLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
