package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.widget.TextView;

/**
 * The live ad page: the user opens the live in its app and watches it for the required time.
 */
public class SpeechVoiceLiveAdActivity extends AdPlaceholderActivity {

    public View guideView;
    public TextView tipText;
    /** The tip shown while more watching is needed; ${duration} is the seconds left. */
    public String needSecondTemplate = "再观看${duration}秒即可获得奖励";
    public boolean clicked;
    /** 1 once the live was opened. */
    public int openState;

    public static void setClicked(SpeechVoiceLiveAdActivity activity, boolean clicked) {
        activity.clicked = clicked;
    }
}
