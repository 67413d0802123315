package com.meltara.speech.voicereadsdk.ui.activity;

import android.widget.TextView;

import com.meltara.speech.page.DownloadAdActivityBase;
import com.meltara.speech.voicereadsdk.R;

/**
 * The live-stream ad page in its second style, with the reward multiplier shown as "x times".
 */
public class SpeechVoiceLiveVideoStyle2Activity extends DownloadAdActivityBase {

    /**
     * Starts at 1, so a single reward shows "1 times".
     */
    public int times = 1;
    public TextView timesText;

    @Override
    public String getPageType() {
        return "live_video_style2";
    }

    @Override
    public int getLayoutId() {
        // Same layout as the other live styles; only the page type tells them apart.
        return R.layout.xlx_voice_activity_live_video;
    }
}
