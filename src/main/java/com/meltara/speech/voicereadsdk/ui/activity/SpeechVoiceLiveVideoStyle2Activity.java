package com.meltara.speech.voicereadsdk.ui.activity;

import android.widget.TextView;

/**
 * The live-stream ad page in its second style, with the reward multiplier shown as "x times".
 */
public class SpeechVoiceLiveVideoStyle2Activity extends AdPlaceholderActivity {

    public int times = 1;
    public TextView timesText;
}
